/*
 * Immutable result of initializing an app: the app name, its FirebaseOptions and an auth domain
 * string, all fixed at construction.
 */
package coreplugin;

import firebaseapp.FirebaseOptions;

/**
 * What initializing an app gives the Flutter side: its name, options and auth domain.
 */
public final class AppResult {
    public final String name;
    public final FirebaseOptions options;
    public final String authDomain;

    public AppResult(String name, FirebaseOptions options, String authDomain) {
        this.name = name;
        this.options = options;
        this.authDomain = authDomain;
    }
}
