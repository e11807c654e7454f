// Stand-in for Firebase Storage's upload task internals: the auth and App Check token lookups and
// its storage reference, whose storage holds the storage token.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import tokens.TokenHolder;

public final class UploadTask {
    public final Task<String> authProvider;
    public final Task<String> appCheckProvider;
    public final Reference storageRef;

    public UploadTask(TokenHolder storageToken, Task<String> authToken, Task<String> appCheckToken) {
        this.storageRef = new Reference(new Storage(storageToken));
        this.authProvider = authToken;
        this.appCheckProvider = appCheckToken;
    }

    public static final class Reference {
        public final Storage storage;

        Reference(Storage storage) {
            this.storage = storage;
        }
    }

    public static final class Storage {
        public final TokenHolder token;

        Storage(TokenHolder token) {
            this.token = token;
        }
    }
}
