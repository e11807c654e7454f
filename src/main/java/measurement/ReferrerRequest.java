/*
 * An immutable pairing of a ReferrerClient with the package name whose install referrer is asked
 * for; neither value is checked for null.
 */
package measurement;

/**
 * A request for the install referrer of one package.
 */
public final class ReferrerRequest {
    public final ReferrerClient client;
    public final String packageName;

    public ReferrerRequest(ReferrerClient client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }
}
