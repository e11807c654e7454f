/*
 * Callback for QueryLoader: it gets the generated query, or the RemoteException's message.
 */
package adquery;

/**
 * Gets the query built for an ad request, or why it failed.
 */
public interface QueryCallback {
    void onSuccess(String query);

    void onFailure(String error);
}
