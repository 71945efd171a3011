/*
 * Sends GET or form-encoded POST requests over HttpURLConnection and returns the body of a 200
 * response as UTF-8 text. Get and Post both go through request, which opens the connection with
 * timeouts, writes any body, reads the reply and always disconnects.
 */
package com.dy.csjdy.utlis;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP calls. Each returns the response body, or "" on any failure.
 */
public class HttpUtils {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 5000;

    public static String Get(String url) {
        return request(url, null);
    }

    /**
     * Posts the form body tk=..&imei=..
     */
    public static String Post(String url, String tk, String imei) {
        try {
            // URLEncoder turns spaces into + and escapes & and =, so the values cannot break the
            // form; a null tk or imei throws inside encode and yields an empty string.
            return request(url, "tk=" + URLEncoder.encode(tk, "UTF-8") + "&imei=" + URLEncoder.encode(imei, "UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    /** A GET, or a form POST when body is given. */
    private static String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // The body has to be written before read asks for the response code, because that call
            // sends the request and output can no longer be written after it.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            return read(conn);
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on success and on failure alike, so the connection is released even when
            // writing or reading throws.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws Exception {
        // Any status other than 200, such as 201 or 404, gives an empty string without reading the
        // body.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return "";
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies in 4 KB chunks until read returns -1 at end of stream, then decodes the whole
        // body at once, so multi-byte UTF-8 characters split across chunks stay intact.
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), "UTF-8");
    }
}
