package com.galbetia.cocgemsprank.activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Starts the app from its launcher screen under Robolectric, with stubs' ConfigServer serving the
 * remote config from -Dconfig.dir (stubs/config by default), and prints the screen it moves on to.
 * Left out of the test run: mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = SplashScreenActivityTest.serve(Paths.get(System.getProperty("config.dir", "stubs/config")));
        try {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            System.out.println("SplashScreenActivity -> " + SplashScreenActivityTest.awaitNextScreen());
        } finally {
            server.stop(0);
        }
    }
}
