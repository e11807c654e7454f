// Stand-in for the Play services lifecycle callback: each lifecycle step does nothing unless
// overridden.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class k_2 {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
