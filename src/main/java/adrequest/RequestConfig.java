/*
 * Holds two integer request tags; either tag can be -1 to mean not set.
 */
package adrequest;

/**
 * The app's ad request configuration; a tag of -1 means unset.
 */
public final class RequestConfig {
    public final int primaryTag;
    public final int secondaryTag;

    public RequestConfig(int primaryTag, int secondaryTag) {
        this.primaryTag = primaryTag;
        this.secondaryTag = secondaryTag;
    }
}
