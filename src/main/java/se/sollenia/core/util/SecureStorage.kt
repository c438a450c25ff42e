package se.sollenia.core.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.di.KeyStoreAccess
import app.tasks.DelegatingRunnable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.data.AccountExtra.SealedAccountExtras

/**
 * Keeps the key chain that the local stores are encrypted with, and writes the account extras
 * encrypted under it. Both files live in the app's private ".c" directory: ".k" holds the key chain
 * followed by its SHA-256 digest, ".e" the extras in the layout DatabaseManager.readAccountExtras
 * reads (739 filler bytes, the SHA-256 digest of the serialized extras, then the cipher stream).
 */
class SecureStorage(val contextHolder: KeyStoreAccess, val preferences: SebPreferences) {

    /** The secret the store keys are derived from, with the salt of that derivation. */
    class KeyChain(val password: String, val salt: ByteArray) : Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /** The stored key chain is missing, unreadable or does not match its digest. */
    class TamperedKeyChainException(message: String) : Exception(message)

    /** Writes one set of extras off the main thread, then hands the key chain back on it. */
    class StorageThread(
        val storage: SecureStorage,
        val keyChain: KeyChain,
        val extras: SealedAccountExtras
    ) : Thread("SecureStorage") {
        override fun run() {
            storage.writeExtras(keyChain, extras)
            // DelegatingRunnable clears isWriting and writes what was queued meanwhile.
            Handler(Looper.getMainLooper()).post(DelegatingRunnable(this, 3, keyChain))
        }
    }

    /** Set while a StorageThread runs; further saves wait in [pendingExtras]. */
    @Volatile
    var isWriting = false

    @Volatile
    var pendingExtras: SealedAccountExtras? = null

    private val directory: File
        get() = contextHolder.context.getDir(".c", Context.MODE_PRIVATE)

    fun createKeyChain(): KeyChain {
        val random = SecureRandom()
        val secret = ByteArray(32).also { random.nextBytes(it) }
        val salt = ByteArray(16).also { random.nextBytes(it) }
        return KeyChain(secret.joinToString("") { "%02x".format(it) }, salt)
    }

    fun saveKeyChain(keyChain: KeyChain) {
        val bytes = serialize(keyChain)
        FileOutputStream(File(directory, ".k")).use {
            it.write(bytes)
            it.write(sha256(bytes))
        }
    }

    /**
     * Reads the stored key chain. With [verify], a digest that does not match the key chain
     * throws; without it, only a missing or unreadable file does.
     */
    fun loadKeyChain(context: Context, verify: Boolean): KeyChain {
        val file = File(context.getDir(".c", Context.MODE_PRIVATE), ".k")
        if (!file.exists()) {
            throw TamperedKeyChainException("No key chain stored")
        }
        val content = file.readBytes()
        val digestLength = 32
        if (content.size <= digestLength) {
            throw TamperedKeyChainException("Key chain file too short")
        }
        val bytes = content.copyOfRange(0, content.size - digestLength)
        if (verify && !MessageDigest.isEqual(sha256(bytes), content.copyOfRange(bytes.size, content.size))) {
            throw TamperedKeyChainException("Key chain digest does not match")
        }
        return try {
            ObjectInputStream(bytes.inputStream()).use { it.readObject() as KeyChain }
        } catch (e: Exception) {
            throw TamperedKeyChainException("Key chain unreadable: ${e.message}")
        }
    }

    /** Saves the extras under the key chain; nothing is written without both. */
    fun save(keyChain: KeyChain?, extras: SealedAccountExtras?) {
        if (keyChain != null && extras != null) {
            write(keyChain, extras)
        }
    }

    /** Starts a write, or queues the extras while one runs (only the newest queued set is kept). */
    fun write(keyChain: KeyChain, extras: SealedAccountExtras) {
        if (isWriting) {
            pendingExtras = extras
            return
        }
        isWriting = true
        StorageThread(this, keyChain, extras).start()
    }

    fun clearAccountExtras() {
        File(directory, ".e").delete()
    }

    internal fun writeExtras(keyChain: KeyChain, extras: SealedAccountExtras) {
        val temp = File(directory, ".e.tmp")
        try {
            val serialized = serialize(extras)
            val key = secretKey(keyChain)
            val cipher = Cipher.getInstance(key.algorithm)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            FileOutputStream(temp).use { file ->
                file.write(ByteArray(739).also { SecureRandom().nextBytes(it) })
                file.write(sha256(serialized))
                CipherOutputStream(file, cipher).use { it.write(serialized) }
            }
            if (!temp.renameTo(File(directory, ".e"))) {
                throw IOException("Could not replace the extras file")
            }
        } catch (e: IOException) {
            temp.delete()
            e.printStackTrace()
        }
    }

    companion object {
        /** The AES key of the stores: PBKDF2 (HMAC-SHA256) of the key chain's password and salt. */
        @JvmStatic
        fun secretKey(keyChain: KeyChain): SecretKey {
            val spec = PBEKeySpec(keyChain.password.toCharArray(), keyChain.salt, 10000, 256)
            val encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            return SecretKeySpec(encoded, "AES")
        }

        private fun serialize(value: Serializable): ByteArray {
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(value) }
            return bytes.toByteArray()
        }

        private fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
    }
}
