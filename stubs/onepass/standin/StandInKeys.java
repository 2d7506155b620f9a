/*
 * Stand-in key material for the one-pass library's outside pieces: the keys that
 * com.geetest.encryption.Encryption hands out and the matching private keys the stand-in servers
 * (OnePassServers) hold. All of it is made fresh in each process; none of it is the vendor's.
 */
package onepass.standin;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;

public final class StandInKeys {

    /** Symmetric key of the operator request parameters (16 characters: AES-128). */
    public static final String FIRST_KEY;
    /** RSA pair of the operator gateway: its public key encrypts the first key. */
    static final KeyPair OPERATOR;
    /** RSA pair of the pre-gateway server: its public key encrypts each request's body key. */
    static final KeyPair SERVER;

    static {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append((char) ('a' + random.nextInt(26)));
        }
        FIRST_KEY = key.toString();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            OPERATOR = generator.generateKeyPair();
            SERVER = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private StandInKeys() {
    }

    public static String operatorPublicKey() {
        return Base64.getEncoder().encodeToString(OPERATOR.getPublic().getEncoded());
    }

    public static String serverPublicKey() {
        return Base64.getEncoder().encodeToString(SERVER.getPublic().getEncoded());
    }
}
