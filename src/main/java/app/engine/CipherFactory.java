/*
 * Shared CipherProvider that makes javax.crypto Cipher instances from a given provider.
 */
package app.engine;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

/**
 * Gets ciphers.
 */
public final class CipherFactory implements CipherProvider {
    public static final CipherFactory instance = new CipherFactory();

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        // Throws NoSuchAlgorithmException or NoSuchPaddingException when the provider lacks the
        // transformation.
        return Cipher.getInstance(algorithm, provider);
    }
}
