package app.signature;

import java.io.File;
import java.security.GeneralSecurityException;

/**
 * Checks a package file's signature.
 */
public interface Verifier {
    boolean verifySignature(File file) throws GeneralSecurityException;
}
