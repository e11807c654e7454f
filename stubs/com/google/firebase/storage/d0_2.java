// Stand-in for Firebase Storage's upload task internals: the auth and App Check token lookups (q,
// r) and its storage reference (l), whose storage (b) holds the storage token (a).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import tokens.TokenHolder;

public final class d0_2 {
    public final Task<String> q;
    public final Task<String> r;
    public final Reference l;

    public d0_2(TokenHolder storageToken, Task<String> authToken, Task<String> appCheckToken) {
        this.l = new Reference(new Storage(storageToken));
        this.q = authToken;
        this.r = appCheckToken;
    }

    public static final class Reference {
        public final Storage b;

        Reference(Storage b) {
            this.b = b;
        }
    }

    public static final class Storage {
        public final TokenHolder a;

        Storage(TokenHolder a) {
            this.a = a;
        }
    }
}
