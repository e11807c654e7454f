/*
 * Receives a request's URL, status code, any error, body bytes and response headers in one call.
 */
package app.tasks2;

import java.util.Map;

/**
 * Handles the outcome of a network request.
 */
public interface NetworkCallback {
    void handleResponse(String url, int responseCode, Throwable error, byte[] body, Map<String, java.util.List<String>> headers);
}
