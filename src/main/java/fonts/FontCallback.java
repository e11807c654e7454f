/*
 * A callback that receives the Typeface once a font lookup has finished.
 */
package fonts;

import android.graphics.Typeface;

/**
 * Receives a font once it has been retrieved.
 */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
