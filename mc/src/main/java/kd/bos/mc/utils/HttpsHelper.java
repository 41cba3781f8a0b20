package kd.bos.mc.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * Plain HTTP(S) calls that return the response body and throw on a failed request or an error status. An address
 * without a scheme is taken as http.
 */
public class HttpsHelper {

    /**
     * Milliseconds, used as both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_DEFAULT = 10000;

    /**
     * A default for callers that pass their own retry count to post; get and send do not read it.
     */
    private static final int RETRY_TIME_DEFAULT = 3;

    public static int getTimeoutDefault() {
        return TIMEOUT_DEFAULT;
    }

    public static int getRetryTimeDefault() {
        return RETRY_TIME_DEFAULT;
    }

    public static String get(String url) throws IOException {
        return get(url, new HashMap<>());
    }

    public static String get(String url, Map<String, String> headers) throws IOException {
        return send("GET", url, headers, null, TIMEOUT_DEFAULT);
    }

    /**
     * Sends body as form fields, trying again up to retries more times while the request fails.
     */
    public static String post(String url, Map<String, String> headers, Map<String, Object> body, int timeout,
            int retries) throws IOException {
        // Keys and values are URL-encoded as UTF-8 and joined with "&", so {a=1, b=x y} becomes
        // "a=1&b=x+y".
        StringJoiner form = new StringJoiner("&");
        for (Map.Entry<String, Object> field : body.entrySet()) {
            form.add(URLEncoder.encode(field.getKey(), "UTF-8") + "="
                    + URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        // With retries = 3 a request is tried at most four times, and with 0 just once; the last
        // IOException is the one thrown.
        for (int i = 0; ; i++) {
            try {
                return send("POST", url, headers, form.toString(), timeout);
            } catch (IOException e) {
                if (i >= retries) {
                    throw e;
                }
            }
        }
    }

    private static String send(String method, String url, Map<String, String> headers, String form, int timeout)
            throws IOException {
        String fullUrl = url.matches("(?i)^https?://.*") ? url : "http://" + url;
        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // The caller's headers are set before the body is written; after that the request can
            // no longer be changed.
            headers.forEach(conn::setRequestProperty);
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For a status of 400 or above getInputStream throws IOException, which is how an
            // error status fails the call.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                // Lines are joined with "\n", so line endings become \n and a final line break is
                // dropped.
                return reader.lines().collect(Collectors.joining("\n"));
            }
        } finally {
            // Runs on success and on failure, so the connection is released even when reading or
            // writing throws.
            conn.disconnect();
        }
    }
}
