/*
 * An immutable carrier of the app name that FirestoreHelper uses as its cache key.
 */
package firestoreplugin;

/**
 * Names the app whose Firestore instance a call uses.
 */
public final class FirestoreRequest {
    public final String appName;

    public FirestoreRequest(String appName) {
        this.appName = appName;
    }
}
