/*
 * Builds the app record only through the static initialize factory, since the constructor is
 * private.
 */
package firebaseapp;

import android.content.Context;

/**
 * A Firebase app: its name and options in an application context.
 */
public final class TokenHolder {
    public final Context context;
    public final FirebaseOptions options;
    public final String name;

    private TokenHolder(Context context, FirebaseOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    public static TokenHolder initialize(Context context, FirebaseOptions options, String name) {
        // Keeps the application context rather than the caller's context, so an activity passed in
        // is not held; a null context throws here.
        return new TokenHolder(context.getApplicationContext(), options, name);
    }
}
