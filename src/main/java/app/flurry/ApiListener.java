/*
 * Receives a request together with its result.
 */
package app.flurry;

/**
 * Told of the response to a request.
 */
public interface ApiListener {
    void onResponse(ActionRunnable request, Object result);
}
