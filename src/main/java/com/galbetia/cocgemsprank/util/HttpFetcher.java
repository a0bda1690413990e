/*
 * Performs a blocking HTTP GET and returns the response body as text, or null when the connection
 * or the request throws. readStream adds '\n' after each line, so a body of "a\r\nb" comes back as
 * "a\nb\n". Called on the main thread, Android throws NetworkOnMainThreadException, which the
 * general catch logs before null is returned.
 */
package com.galbetia.cocgemsprank.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpFetcher {

	private static final String TAG = HttpFetcher.class.getSimpleName();

	public String fetchUrl(String url) {
		InputStream inputStream = null;
		String jsonString = null;
		try {
			URL myurl = new URL(url);
			HttpURLConnection connection= (HttpURLConnection) myurl.openConnection();
			connection.setRequestMethod("GET");
			// For error status codes such as 404, getInputStream throws an IOException, so the
			// result is null and no error body is read.
			inputStream = new BufferedInputStream(connection.getInputStream()); 
			jsonString = readStream(inputStream);
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException: " + e.getMessage());
		} catch (ProtocolException e) {
			Log.e(TAG, "ProtocolException: " + e.getMessage());

		} catch (IOException e) {
			Log.e(TAG, "IOException: " + e.getMessage());

		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.getMessage());
		}
		return jsonString;
	}

	/**
	 * Closes the stream in the finally block whether or not reading succeeds; an IOException
	 * partway through returns the lines read so far.
	 */
	private String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
