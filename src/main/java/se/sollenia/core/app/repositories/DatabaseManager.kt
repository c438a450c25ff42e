/*
 * Keeps local encrypted stores tied to a KeyChain: a serialized, checksummed account-extras file,
 * plus cache databases and one TextHolder keyed by a password derived from that chain. keyChain
 * must be assigned before loadAccountExtras or openDatabases can do real work; without it the
 * extras come back empty and no cache database is opened. loadAccountExtras decrypts through
 * readAccountExtras and pushes the result into extrasState, which extrasFlow exposes read-only to
 * observers. openDatabases can be called repeatedly: it creates only databases it has not seen and
 * rekeys known ones when the derived password changes.
 */
package se.sollenia.core.app.repositories

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import app.cache.CacheDatabase
import app.cache.TextHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import se.sollenia.core.data.AccountExtra.SealedAccountExtras
import se.sollenia.core.util.SecureStorage
import se.sollenia.core.util.SecureStorage.KeyChain

class DatabaseManager(
    internal val secureStorage: SecureStorage
) {

    /**
     * Open CacheDatabase instances keyed by full database file name, prefix and suffix included,
     * so repeated openDatabases calls reuse them instead of creating new ones.
     */
    private val databases = HashMap<String, CacheDatabase>()

    /**
     * Created on the first openDatabases call; afterwards only its text is updated when the
     * password changes.
     */
    private var databaseHelper: TextHolder? = null

    var keyChain: KeyChain? = null

    /**
     * Null until the first loadAccountExtras; after that it holds the last loaded value, which is
     * empty when decryption failed.
     */
    internal val extrasState = MutableStateFlow<SealedAccountExtras?>(null)
    val extrasFlow: StateFlow<SealedAccountExtras?> = extrasState.asStateFlow()

    /**
     * Decrypts the locally stored account extras and publishes them to [extrasFlow]
     */
    fun loadAccountExtras(): SealedAccountExtras {
        // Without a keychain there is no key to decrypt with, so an empty extras list is published
        // instead of failing.
        val extras = if (keyChain == null) {
            Logger.debug("Decryption without keychain does not work")
            SealedAccountExtras(ArrayList())
        } else {
            readAccountExtras(keyChain!!)
        }

        extrasState.value = extras
        return extras
    }

    /**
     * Expected file layout: a fixed 739-byte prefix that is read and discarded, then a SHA-256
     * digest of digestLength (32) bytes, then the cipher stream of a serialized
     * SealedAccountExtras. A missing file, any caught exception, or a checksum mismatch all yield
     * an empty SealedAccountExtras.
     */
    private fun readAccountExtras(keychain: KeyChain): SealedAccountExtras {
        try {
            val file = File(secureStorage.contextHolder.context.getDir(".c", Context.MODE_PRIVATE), ".e")
            if (file.exists()) {
                val digest = MessageDigest.getInstance("SHA256")
                val fiddle = ByteArray(digest.digestLength)
                val fiddleStream = FileInputStream(file)
                try {
                    fiddleStream.read(ByteArray(739))
                    fiddleStream.read(fiddle)
                    // The Cipher is created from the key's own algorithm name, so the key returned
                    // by SecureStorage.secretKey determines how the rest of the file is decrypted.
                    val secretKey = SecureStorage.secretKey(keychain)
                    val cipher = Cipher.getInstance(secretKey.algorithm)
                    cipher.init(Cipher.DECRYPT_MODE, secretKey)
                    val cipherInputStream = CipherInputStream(fiddleStream, cipher)
                    val input = ObjectInputStream(cipherInputStream)
                    val map = input.readObject() as SealedAccountExtras
                    input.close()
                    // Integrity check: the decrypted object is serialized again and hashed, so the
                    // stored digest must match the Java serialization bytes of the object, not the
                    // ciphertext.
                    val bout = ByteArrayOutputStream()
                    val out = ObjectOutputStream(bout)
                    out.writeObject(map)
                    digest.update(bout.toByteArray())
                    out.close()
                    val checkSum = digest.digest()

                    // Compares the stored and computed digests byte by byte, stopping at the first
                    // difference.
                    var success = fiddle.size == checkSum.size
                    if (success) {
                        for (i in checkSum.indices) {
                            if (fiddle[i] != checkSum[i]) {
                                success = false
                                break
                            }
                        }
                    }
                    if (!success) {
                        // On a mismatch the stored extras are cleared through SecureStorage before
                        // an empty set is returned.
                        secureStorage.clearAccountExtras()
                        return SealedAccountExtras(ArrayList())
                    }
                    Logger.debug("Decrypted :" + map.accountExtras.size + " accountextras")
                    return map
                } finally {
                    // Closed in finally so the file handle is released both on success and on the
                    // early mismatch return.
                    fiddleStream.close()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        }

        return SealedAccountExtras(ArrayList())
    }

    /**
     * Open databases, if the key chain can be accessed
     * */
    fun openDatabases(context: Context) {
        // The password is the Base64 text of the keychain secret key's encoded bytes; a key that
        // cannot be built yields null, which later skips all cache-database work.
        val password = if (keyChain != null) {
            try {
                val key = SecureStorage.secretKey(keyChain!!)
                Base64.encodeToString(key.encoded, Base64.DEFAULT)
            } catch (nsa: NoSuchAlgorithmException) {
                null
            } catch (ipex: InvalidKeySpecException) {
                null
            } catch (ike: InvalidKeyException) {
                null
            }
        } else null

        if (databaseHelper == null) {
            // Created only on the first call; if no password was available then, a later call that
            // has one updates its text further down.
            databaseHelper = TextHolder(context, password.orEmpty())
        }

        password?.let { pwd ->
            context.databaseList().toList().forEach { name ->
                CacheDatabase.getCurrentHelper()
                // Only files named like ".-accounts-cache" are treated as cache databases; after
                // both markers are removed that name becomes cache name "accounts".
                if (name.startsWith(".-") && name.endsWith("-cache")) {
                    if (!databases.containsKey(name)) {
                        val cacheName = name.replace(".-", "").replace("-cache", "")
                        val cache = CacheDatabase(context, password, cacheName)
                        databases[name] = cache
                    } else if (password != databases[name]!!.label) {
                        val cache = databases[name]!!
                        cache.open()
                        cache.database?.let {
                            if (cache.label != null && cache.label != password) {
                                it.execSQL("PRAGMA rekey = '$pwd'")
                                cache.label = password
                                CacheDatabase.closeHelper()
                                System.gc()
                            }
                        }
                    }
                }
            }

            databaseHelper?.let {
                // The helper's text follows the current password only when that password is
                // non-empty and differs, so an unchanged key causes no write.
                if (!TextUtils.isEmpty(password) && password != it.text) {
                    it.text = password
                }
            }
        }
    }
}
