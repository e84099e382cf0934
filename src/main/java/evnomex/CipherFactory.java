/*
 * Creates an object from an algorithm name and a provider, and may throw the no-such-algorithm or
 * no-such-padding exceptions.
 */
package evnomex;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface CipherFactory {
    Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
