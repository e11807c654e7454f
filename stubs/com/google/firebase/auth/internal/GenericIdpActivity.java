// Stands in for Firebase Authentication's GenericIdpActivity (its link settings).
package com.google.firebase.auth.internal;

import app.auth.LinkConfig;

public class GenericIdpActivity {
    public static LinkConfig linkConfig = new LinkConfig();
}
