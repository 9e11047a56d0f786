// Stand-in for the imported util library, which no registry serves: only what this project calls.
package com.lambdastream.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls that return the answer's body as UTF-8 text and throw on a failed connection
 * or an answer other than 2xx.
 */
public final class HTTPUtils {

    private HTTPUtils() {
    }

    /**
     * The second argument is passed as null by every caller here and is not used.
     */
    public static String doGet(String url, Object unused, Integer connectTimeout, Integer readTimeout)
            throws IOException {
        return answer(open(url, "GET", connectTimeout, readTimeout), url);
    }

    /**
     * Sends the body as given, as application/x-www-form-urlencoded.
     */
    public static String doPost(String url, String body, Integer connectTimeout, Integer readTimeout)
            throws IOException {
        HttpURLConnection connection = open(url, "POST", connectTimeout, readTimeout);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return answer(connection, url);
    }

    private static HttpURLConnection open(String url, String method, Integer connectTimeout, Integer readTimeout)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(connectTimeout.intValue());
        connection.setReadTimeout(readTimeout.intValue());
        return connection;
    }

    private static String answer(HttpURLConnection connection, String url) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
