/*
 * Records the HTTP response code a request received.
 */
package app.flurry;

/**
 * An HTTP request of the SDK, with the response code it got.
 */
public final class ActionRunnable {
    public final int responseCode;

    public ActionRunnable(int responseCode) {
        this.responseCode = responseCode;
    }
}
