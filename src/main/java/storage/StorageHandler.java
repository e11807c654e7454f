/*
 * Answers secure storage calls: keyFor builds the stored key from the storage's key prefix and the
 * call's "key" argument.
 */
package storage;

import channel.MethodInvocation;

import core.SecurePreferences;

import java.util.Map;

/**
 * Answers secure storage calls from its storage.
 */
public final class StorageHandler {
    public final SecurePreferences storage;

    public StorageHandler(SecurePreferences storage) {
        this.storage = storage;
    }

    /** The stored key for the call's "key" argument: the prefix, "_", then the key. */
    public static String keyFor(StorageHandler handler, MethodInvocation call) {
        // The arguments are read as a Map. With prefix "p" and key "k" the result is "p_k"; a
        // missing "key" gives "p_null" through string concatenation.
        return handler.storage.keyPrefix() + "_" + ((Map) call.arguments).get("key");
    }
}
