/*
 * Asks the public ip-api.com JSON service for the caller's country code and returns it, or an
 * empty string when the lookup fails in any way. The call blocks, so callers should run it off the
 * main thread.
 */
package cyvonex.dgdxvkixn.signandroid.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class GeoLocator {
    public static String fetchCountryCode() {
        String countryCode = "";
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection)(new URL("http://ip-api.com/json")).openConnection();
            connection.setUseCaches(false);
            // A non-200 reply skips parsing and leaves the empty default; any exception, including
            // a network call refused on the main thread, also yields "".
            if (connection.getResponseCode() == 200) {
                InputStream input = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));

                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }

                // optString gives "" when the reply lacks the field.
                countryCode = (new JSONObject(builder.toString())).optString("countryCode");
            }
        } catch (Exception e) {
        } finally {
            if (connection != null) connection.disconnect();
        }
        return countryCode;
    }
}
