/*
 * Generates or reuses an RSA key pair held in the Android key store and hands out its public key
 * as Base64, then decrypts push payloads with it. Decryption is hybrid: the RSA private key
 * unwraps a per-message AES key, which then opens an AES-GCM payload. The key store is shared
 * lazily by both paths, and one alias ties the published public key to the private key used in
 * decrypt, so the public key must be read before any notification can be decrypted.
 */
package se.sollenia.notifications.repository

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.nio.ByteBuffer
import java.security.KeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableKeyException
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

internal class PushEncryptionRepositoryImpl : NotificationDecryptor {

    private val keyAlias = "PushEncryptionKey"
    /**
     * Loaded with a null parameter on first access and reused afterwards.
     */
    private val keyStore by lazy { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }
    /**
     * Returns the Base64 public key, not the alias, and may create a key pair as a side effect.
     */
    override fun getKeyAlias(): String = keyStoreKeyId

    /**
     * Each read checks the store first, so repeated reads return the same key until its entry is
     * deleted.
     */
    val keyStoreKeyId: String
        get() {
            val certificate: PublicKey? = if (keyStore.isKeyEntry(keyAlias)) {
                try {
                    keyStore.getCertificate(keyAlias)?.publicKey
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                    null
                }
            } else {
                null
            }

            val publicKey = certificate ?: run {
                // The spec sets a 2048-bit RSA key with SHA-256 and OAEP padding, limited to
                // encryption and decryption.
                val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setKeySize(2048)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .build()
                val keyPairGenerator =
                    KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA,
                        "AndroidKeyStore"
                    )
                keyPairGenerator.initialize(keyGenParameterSpec)
                // The private half is kept in the key store under keyAlias, and only the public
                // half is returned here.
                val keyPair = keyPairGenerator.generateKeyPair()
                keyPair.public
            }
            // The encoded form is the key's X.509 encoding, and NO_WRAP keeps the Base64 on one
            // line.
            return Base64.encode(publicKey.encoded, Base64.NO_WRAP).toString(Charsets.UTF_8)
        }

    override fun decrypt(notificationKey: String, notificationData: String): String {
        // DEFAULT decoding also accepts line breaks in the input.
        val keyPairBytes = Base64.decode(notificationKey, Base64.DEFAULT)
        val keyPairCipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING")
        val privateKey = try {
            // A missing entry raises UnusablePrivateKeyException, which the catch below rethrows
            // unchanged because it is neither of the two checked types.
            keyStore.getKey(keyAlias, null) as? PrivateKey
                ?: throw UnusablePrivateKeyException(KeyException("No private key with specified alias"))
        } catch (permanent: Throwable) {
            // A key that can no longer be recovered is removed from the key store
            if (permanent is UnrecoverableKeyException || permanent is NoSuchAlgorithmException) {
                // Deleting the entry makes the next keyStoreKeyId read generate a fresh pair.
                keyStore.deleteEntry(keyAlias)
                throw UnusablePrivateKeyException(permanent)
            }
            throw permanent
        }
        // The sender must wrap with OAEP using SHA-256, MGF1 with SHA-1 and an empty label, or the
        // unwrap fails.
        keyPairCipher.init(
            Cipher.UNWRAP_MODE,
            privateKey,
            OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT
            )
        )
        val decodedKey = keyPairCipher.unwrap(keyPairBytes, "AES", Cipher.SECRET_KEY) as SecretKey
        val messageBytes = Base64.decode(notificationData, Base64.DEFAULT)
        // The payload is a 12-byte IV followed by the ciphertext
        val iv = ByteBuffer.wrap(messageBytes)
        // Payloads shorter than 12 bytes make the next get throw BufferUnderflowException.
        val ivBytes = ByteArray(12)
        iv.get(ivBytes)
        // The remainder includes the 16-byte GCM tag, so a 40-byte payload gives 12 IV bytes, 28
        // cipher bytes and 12 plaintext bytes.
        val messageByteArray = ByteArray(iv.remaining())
        iv.get(messageByteArray)

        val messageCipher = Cipher.getInstance("AES/GCM/NoPadding")
        messageCipher.init(
            Cipher.DECRYPT_MODE,
            decodedKey,
            GCMParameterSpec(128, ivBytes)
        )
        // doFinal checks the tag and throws AEADBadTagException on any mismatch.
        return messageCipher.doFinal(messageByteArray).toString(Charsets.UTF_8)
    }

}
