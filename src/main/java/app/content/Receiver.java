/*
 * Accessors for received content: its clip, flags, source and the platform ContentInfo.
 */
package app.content;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The parts of received content.
 */
public interface Receiver {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getContentInfo();
}
