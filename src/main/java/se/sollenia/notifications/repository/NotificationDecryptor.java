package se.sollenia.notifications.repository;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * decrypt declares a wide set of checked keystore and cipher exceptions, including
 * UnusablePrivateKeyException, so every caller must handle or propagate each one.
 */
public interface NotificationDecryptor {
    /**
     * Decrypts data with the key identified by hexedKeyAlias
     *
     * @param data Encrypted data
     * @param hexedKeyAlias Alias of the key
     * @return Decrypted data in String format
     */
    String decrypt(String data, String hexedKeyAlias)
            throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            UnusablePrivateKeyException;

    /**
     * Getting key alias for decryption
     *
     * @return Key alias for decryption
     */
    String getKeyAlias();
}
