/*
 * Holds one SecureRandom, created at class load and shared by all callers.
 */
package app.crypto;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {
    public static final SecureRandom random = new SecureRandom();
}
