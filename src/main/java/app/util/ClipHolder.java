/*
 * Immutable holder for a clip's content URI, its ClipDescription, a link URI, permission flags and
 * a state value, all set once in the constructor. It has no behavior of its own.
 */
package app.util;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * The clip entry of platforms before API 25, with its permission flags and state.
 */
public final class ClipHolder {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int flags;
    public final int state;

    public ClipHolder(Uri contentUri, ClipDescription description, Uri linkUri, int flags, int state) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.flags = flags;
        this.state = state;
    }
}
