/*
 * Looks up an invoice description by a pair of numbers. The lookup reads a semicolon-separated
 * asset file on the first call and keeps it in a map for the life of the object.
 */
package app.core

import android.content.Context
import app.accountformat.DescriptionProvider
import java.io.IOException
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.StringTokenizer

class InvoiceDescriptions : DescriptionProvider {
    private val appContext: Context
    private var descriptions: HashMap<String, String>? = null

    constructor(appContext: Context) : super() {
        this.appContext = appContext
    }

    override fun getDescription(from: Long, to: Long): String {
        // The map is created before reading, so a failed read leaves it empty or partial, and the
        // file is not read again.
        if (descriptions == null) {
            descriptions = HashMap()
            try {
                val `is` = appContext.assets.open("InvoiceDescAll.csv")
                val size: Int = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                val text = String(buffer, charset("UTF-8"))
                val tokens1 = StringTokenizer(text, "\n")
                var first = true
                while (tokens1.hasMoreTokens()) {
                    if (first) {
                        // Skip the header line
                        first = false
                        tokens1.nextToken()
                    } else {
                        val line: String = tokens1.nextToken()
                        val csvs = StringTokenizer(line, ";")
                        // Lines with fewer than four fields are skipped; StringTokenizer drops
                        // empty fields, so "1;;2;x" counts as three.
                        if (csvs.countTokens() < 4) continue
                        val field1: String = csvs.nextToken().trim { it <= ' ' }
                        val field2: String = csvs.nextToken().trim { it <= ' ' }
                        // The line "10;20;x;Rent" stores "Rent" under "10-20", which
                        // getDescription(10, 20) then returns. The third field is ignored, and a
                        // repeated key keeps the last line's text.
                        val subKey = "${field1}-${field2}"
                        csvs.nextToken()
                        val invoiceText: String = csvs.nextToken().trim { it <= ' ' }
                        descriptions?.put(subKey, invoiceText)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            }
        }
        // Pairs that are not in the file give the empty string.
        return descriptions?.get("${from}-${to}") ?: ""
    }
}
