/*
 * Holds a Context and a static map of strings by app name that every instance in the process
 * shares.
 */
package coreplugin;

import android.content.Context;

import java.util.HashMap;

/**
 * The core plugin: its application context; {@link #instances} holds each app's auth domain by
 * app name.
 */
public final class AppRegistry {
    public static final HashMap<String, String> instances = new HashMap<>();
    public final Context context;

    public AppRegistry(Context context) {
        this.context = context;
    }
}
