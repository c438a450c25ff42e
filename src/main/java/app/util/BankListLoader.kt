/*
 * Builds the list of bank patterns from JSON. It prefers a file in the app's files directory and
 * falls back to the bundled asset. parseBanks turns each array entry into a RecipientPattern, and
 * loadBanks gives it the bytes from one source, then the other.
 */
package app.util

import android.content.Context
import app.di.AppComponent
import banks.RecipientPattern
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import logging.TimberLogger
import se.sollenia.core.app.main.BaseApplication

class BankListLoader(val context: Context) {

    init {
        val component = BaseApplication.getComponentFrom(context) as AppComponent
        component.getAppConfig()
    }

    companion object {

        /**
         * A malformed top-level array returns an empty array. A failure on entry i leaves the
         * array at the input's length, with entries from i onward null.
         */
        fun parseBanks(json: String): Array<RecipientPattern?> {
            var banks = arrayOf<RecipientPattern?>()

            try {
                val numbers = JSONArray(json)
                banks = arrayOfNulls(numbers.length())

                for (i in 0 until numbers.length()) {

                    val number = numbers.getJSONObject(i)
                    val pattern = RecipientPattern()

                    pattern.name = number.getString("BANKNAMN")
                    pattern.prefix = number.getString("BANKPREFIX")
                    pattern.clearingNumber = number.getString("BANKCLNR")
                    // The Kotlin literals are two backslashes and one, so a stored pattern written
                    // as \\d becomes \d.
                    pattern.regex = number.getString("REGEX").replace("\\\\", "\\")
                    pattern.accountNumberLength = number.getLong("KTONR_LANGD")

                    banks[i] = pattern
                }

            } catch (e: JSONException) {
                TimberLogger.log("failed to parse banks json")
            }

            return banks
        }
    }

    fun loadBanks(): Array<RecipientPattern?> {
        var banks = arrayOf<RecipientPattern?>()
        val dest = File(context.filesDir, "updated-banks.json")
        try {
            val fis = FileInputStream(dest)
            val data = ByteArray(fis.available())
            fis.read(data)
            fis.close()
            banks = parseBanks(String(data))
        } catch (e: IOException) {
            TimberLogger.log("failed to open banks file")
        }

        // The asset is read only when the file gives zero entries: it is missing, unreadable, not
        // an array, or an empty array. An array holding nulls counts as non-empty.
        if (banks.size == 0) {
            banks = arrayOf()
            try {
                val fis = context.assets.open("banks.json")
                val data = ByteArray(fis.available())
                fis.read(data)
                fis.close()
                banks = parseBanks(String(data))
            } catch (e: IOException) {
                TimberLogger.log("failed to open banks assets file")
            }

        }
        return banks
    }
}
