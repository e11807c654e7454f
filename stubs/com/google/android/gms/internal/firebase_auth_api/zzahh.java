// Stands in for Firebase Authentication's internal API response type.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzahh {
}
