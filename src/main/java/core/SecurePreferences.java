/*
 * Stores string values in a SharedPreferences file chosen by the options map. Each public call
 * first runs ensureInitialized, which opens that file and loads or creates a 16-byte AES key in a
 * companion file named with a _key suffix. Values are sealed with AES-GCM under a fresh 12-byte IV
 * and stored as Base64 of the IV followed by the ciphertext. When the encryptedSharedPreferences
 * option reads true, values are stored as given instead. readAll returns only keys that carry the
 * configured prefix, with the prefix stripped.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key-value storage in SharedPreferences, set up by the options of each call
 * (sharedPreferencesName, preferencesKeyPrefix, resetOnError, encryptedSharedPreferences).
 * Values are AES-GCM encrypted with a key kept in a separate preferences file, unless the
 * encryptedSharedPreferences option is on, in which case they are stored as given.
 */
public final class SecurePreferences {
    public final Context context;
    /**
     * A raw map whose values are read through toString, so Boolean true and the string "true" both
     * count. A null map means every default applies.
     */
    public Map options = new HashMap();
    public SharedPreferences preferences;
    private SecretKeySpec key;

    public SecurePreferences(Context context) {
        this.context = context;
    }

    private String option(String name, String fallback) {
        Object value = options == null ? null : options.get(name);
        return value == null ? fallback : value.toString();
    }

    public boolean resetOnErrorEnabled() {
        // parseBoolean ignores case and gives false for anything other than "true".
        return Boolean.parseBoolean(option("resetOnError", "false"));
    }

    public boolean storesPlainValues() {
        return Boolean.parseBoolean(option("encryptedSharedPreferences", "false"));
    }

    public String keyPrefix() {
        return option("preferencesKeyPrefix", "secure_storage");
    }

    public void ensureInitialized() {
        String name = option("sharedPreferencesName", "FlutterSecureStorage");
        // The file is reopened on every call, so changing the options between calls switches
        // files.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences keys = context.getSharedPreferences(name + "_key", Context.MODE_PRIVATE);
        String stored = keys.getString("aes", null);
        // On first use a random key is made and stored with commit(), which writes synchronously,
        // so the key is on disk before any value is encrypted with it.
        if (stored == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
            keys.edit().putString("aes", stored).commit();
        }
        // 16 bytes make an AES-128 key.
        key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    public void write(String name, String value) throws Exception {
        ensureInitialized();
        // The name is stored as given; readAll finds it only if it already starts with the prefix
        // and an underscore.
        preferences.edit().putString(name, storesPlainValues() ? value : encodeValue(value)).apply();
    }

    public Map<String, String> readAll() throws Exception {
        ensureInitialized();
        Map<String, String> values = new HashMap<>();
        // Example: with the default prefix, a stored key "secure_storage_token" is returned as
        // "token".
        String prefix = keyPrefix() + "_";
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                // Every prefixed entry must be a String, or this cast throws ClassCastException.
                String value = (String) entry.getValue();
                // Values must have been written under the same encryptedSharedPreferences setting;
                // decodeValue on a plain value throws.
                values.put(entry.getKey().substring(prefix.length()), storesPlainValues() ? value : decodeValue(value));
            }
        }
        return values;
    }

    public void deleteAll() {
        ensureInitialized();
        // Clears the whole values file, including entries without the prefix; the key file is left
        // as it is.
        preferences.edit().clear().apply();
    }

    private String encodeValue(String value) throws Exception {
        // GCM needs a unique IV for each encryption under one key, so each write draws a fresh
        // 12-byte IV.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits; doFinal appends the 16-byte tag to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(value.getBytes("UTF-8"));
        // The IV comes first, then the ciphertext and tag. For example, a 5-byte value gives 12 +
        // 5 + 16 = 33 bytes before Base64.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decodeValue(String value) throws Exception {
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is read from the first 12 bytes, matching the layout encodeValue writes.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
        // doFinal checks the tag and throws AEADBadTagException when the data or the key don't
        // match.
        return new String(cipher.doFinal(in, 12, in.length - 12), "UTF-8");
    }
}
