/*
 * Immutable record of a clip's content uri, its description and a link uri that may be absent.
 */
package app.clip;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * A content entry of a clip: its uri, description and optional link uri.
 */
public final class ClipEntry {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public ClipEntry(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
