package com.JaldaTix.ConnectionUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Synchronous HTTP calls to the app's server, and the network check. Call makeServiceCall off the
 * main thread. RequestHandler runs its requests through execute, so the HTTP code lives here only.
 */
public class ServiceHandler {
    private static final String TAG = "ServiceHandler";
    /**
     * Only POST is checked. Any other method value, not just GET, is sent as a GET.
     */
    public static final int GET = 1;
    public static final int POST = 2;
    /**
     * 15 s to connect. The 30 s read limit applies to each read, not to the whole response.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private Context mContext;

    /**
     * Only keeps the context; RSSPullService builds one before its own context is attached.
     */
    public ServiceHandler(Context context) {
        this.mContext = context;
    }

    /**
     * True when there is an active, connected network.
     */
    public boolean isOnline() {
        // Needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Calls url with method POST (2, params as a form body) or GET (1, params appended as a
     * query) and returns the body of an HTTP 200 answer. Any other answer or failure returns an
     * empty string, never null.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        HttpResult result = execute(url, method, params);
        if (result.isSuccess()) {
            return result.body;
        }
        return "";
    }

    /**
     * Outcome of one call: the HTTP status (-1 when no answer came), the body of a 200 answer and
     * a short error text otherwise.
     */
    static class HttpResult {
        final int statusCode;
        final String body;
        final String error;

        HttpResult(int statusCode, String body, String error) {
            this.statusCode = statusCode;
            this.body = body;
            this.error = error;
        }

        boolean isSuccess() {
            // Only 200 counts as success; 201 or 204 are reported as errors.
            return statusCode == HttpURLConnection.HTTP_OK;
        }
    }

    HttpResult execute(String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            String encodedParams = encodeParams(params);
            boolean isPost = method == POST;
            String target = url;
            if (!isPost && encodedParams.length() > 0) {
                // Example: url "a?x=1" with pair b=2 becomes "a?x=1&b=2"; without a "?" it becomes
                // "a?b=2".
                target = url + (url.contains("?") ? "&" : "?") + encodedParams;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Every answer comes from the server, never from a cached copy.
            connection.setUseCaches(false);
            if (isPost) {
                byte[] body = encodedParams.getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                // Sends Content-Length and streams the body without buffering it. The body must be
                // exactly body.length bytes.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream output = connection.getOutputStream();
                try {
                    output.write(body);
                } finally {
                    output.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int statusCode = connection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                return new HttpResult(statusCode, readFully(connection.getInputStream()), null);
            }
            // Read and drop the error body so the connection can be reused.
            InputStream errorStream = connection.getErrorStream();
            if (errorStream != null) {
                readFully(errorStream);
            }
            return new HttpResult(statusCode, "", "Server error (HTTP " + statusCode + ")");
        } catch (Exception e) {
            Log.w(TAG, "Request failed: " + url, e);
            return new HttpResult(-1, "", "Network Connection Error");
        } finally {
            if (connection != null) {
                // Runs on every path, including early returns and exceptions.
                connection.disconnect();
            }
        }
    }

    private String encodeParams(List<NameValuePair> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        // No params means an empty query for GET and an empty body for POST.
        if (params == null) {
            return "";
        }
        for (NameValuePair pair : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            builder.append('=');
            // A null value is sent as "name=". URLEncoder writes a space as "+", e.g. "a b"
            // becomes "a+b".
            builder.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private String readFully(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            // Always decoded as UTF-8, whatever charset the server declares.
            return output.toString("UTF-8");
        } finally {
            input.close();
        }
    }
}
