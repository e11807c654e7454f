/*
 * Abstracts getting a JCA engine by algorithm and provider; the caller casts the Object result.
 */
package app.engine;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Gets an engine of the given algorithm from a provider.
 */
public interface CipherProvider {
    Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
