package unnamed;

import java.security.Provider;

/**
 * Supplies "SecureRandom.SHA1PRNG" for AesCrypto: the JDK's own SHA1PRNG implementation, nothing
 * more.
 */
final class SecureRandomProvider extends Provider {

    SecureRandomProvider() {
        super("Crypto", 1.0, "SHA1PRNG SecureRandom from the JDK");
        put("SecureRandom.SHA1PRNG", "sun.security.provider.SecureRandom");
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }
}
