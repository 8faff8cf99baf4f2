/*
 * Downloads a URL's body and parses it as one JSON object. Any IOException, including an HTTP
 * error status, returns null, but a body that is not valid JSON still throws JSONException to the
 * caller.
 */
package utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The app's JSON-from-URL helper. */
public class JsonFetcher {
    /** The JSON object at url, or null when it can't be fetched. */
    public static JSONObject fetch(String url) throws JSONException {
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 15 s, so a dead host fails with an IOException and yields null
            // instead of hanging.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter matches only at the start of the input, so the whole stream is
                // read as one token. An empty body gives an empty text instead of a
                // NoSuchElementException.
                text = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            } finally {
                // Runs even when reading throws, so the connection is always released.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
        return new JSONObject(text);
    }
}
