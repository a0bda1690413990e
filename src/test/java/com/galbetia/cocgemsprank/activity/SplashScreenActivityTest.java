/*
 * Tests how SplashScreenActivity routes once it has the remote config, which is served from a
 * local folder by an HTTP server that the JVM uses as its HTTP proxy. A coc value of true opens
 * HomeActivity one second after the result is posted. Any other value, or a failed fetch, opens
 * NewActivity. No network shows a dialog whose retry checks again. StartApp also uses serve() and
 * awaitNextScreen(), and stopServer shuts down whatever server a test left running.
 */
package com.galbetia.cocgemsprank.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set to null when a test has already stopped its server, so stopServer skips it.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the folder on a free port and points the JVM's HTTP proxy at it. */
    static HttpServer serve(Path config) throws IOException {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        HttpServer server = ConfigServer.start(0, config);
        // With these properties set, the app's plain HTTP requests reach this server, which
        // answers by the path in the full URL. The properties stay set for the rest of the JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main looper, its clock included, until the splash starts the next screen. */
    static String awaitNextScreen() throws InterruptedException {
        // Runs up to 300 rounds of 100 ms of looper time plus 20 ms of real sleep, about 30 s of
        // looper time and at least 6 s of real time, so a background fetch can finish and post its
        // result.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Interstitial.started();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the splash did not move on");
    }

    /**
     * Writes app/new.json holding {"coc": "<value>"} under the temporary root and returns that
     * root, so a request for /app/new.json gets this file.
     */
    private Path config(String coc) throws IOException {
        Path app = folder.newFolder("app").toPath();
        Files.write(app.resolve("new.json"), ("{\"coc\": \"" + coc + "\"}").getBytes());
        return folder.getRoot().toPath();
    }

    @Test
    public void cocTrueOpensHomeAfterOneSecondAndBackIsIgnored() throws Exception {
        server = serve(Paths.get("stubs/config"));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Back is pressed before routing and must not finish the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Until the fetch is done and its result posted, only the main looper's own work runs.
        while (shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero()) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Once the result is posted, the next screen is due exactly 1000 ms later: 999 ms start
        // nothing, and one more millisecond starts Home.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(Interstitial.started());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HomeActivity.class.getName(),
                Interstitial.started().getComponent().getClassName());
        // The splash finishes itself when it moves on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anyOtherCocOpensNew() throws Exception {
        // false is used as any value other than true.
        server = serve(config("false"));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(NewActivity.class.getName(), awaitNextScreen());
    }

    @Test
    public void failedFetchOpensNew() throws Exception {
        // Starting the server and stopping it at once leaves the proxy properties pointing at a
        // closed port, so the fetch fails. Setting server to null keeps stopServer from stopping
        // it again.
        server = serve(Paths.get("stubs/config"));
        server.stop(0);
        server = null;
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(NewActivity.class.getName(), awaitNextScreen());
    }

    @Test
    public void noNetworkShowsDialogWhoseRetryChecksAgain() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry.
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the splash shows the dialog instead of moving on.
        shadowOf(manager).setActiveNetworkInfo(null);
        server = serve(Paths.get("stubs/config"));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("You need an active internet connection to use this application",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Five seconds of looper time start no screen, so the splash waits on the dialog rather
        // than timing out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(Interstitial.started());

        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network restored, retry checks again and the config from stubs/config leads to
        // Home, as in the first test.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), awaitNextScreen());
    }
}
