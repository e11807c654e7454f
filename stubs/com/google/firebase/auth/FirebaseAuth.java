// Stands in for Firebase Authentication's FirebaseAuth entry point.
package com.google.firebase.auth;

public class FirebaseAuth {
}
