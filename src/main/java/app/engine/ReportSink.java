/*
 * Makes a cipher for a transformation; implementations choose the provider.
 */
package app.engine;

import java.security.GeneralSecurityException;

/**
 * Makes a cipher of the given transformation from a preferred provider.
 */
public interface ReportSink {
    Object createCipher(String transformation) throws GeneralSecurityException;
}
