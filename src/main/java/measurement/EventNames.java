/*
 * Two parallel name arrays that translateName reads.
 */
package measurement;

/**
 * Internal event names and their public names, at the same index.
 */
public final class EventNames {
    /**
     * Must stay index-aligned with publicNames, because translateName takes the index of a match
     * in one array and reads the other. Example: "_s" at index 2 pairs with "session_start".
     */
    public static final String[] internalNames = {"_cmp", "_e", "_s", "_vs", "_ab", "_f"};
    public static final String[] publicNames = {"campaign_details", "user_engagement", "session_start", "screen_view", "app_background", "first_open"};

    private EventNames() {
    }
}
