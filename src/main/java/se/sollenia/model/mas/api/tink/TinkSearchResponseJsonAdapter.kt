/*
 * Reads and writes TinkSearchResponse by hand with Moshi's streaming reader. fromJson collects
 * each known key into a local, builds the response from count, net and query, and then fills its
 * two lists. Results go through readResults and readTransaction, which build
 * NetworkTinkTransaction directly. periodAmounts keeps only a count, and each counted entry
 * becomes an empty TinkStringDoublePair. toJson writes only count, net and query, so periodAmounts
 * and results are lost when a response is written and read back.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import se.sollenia.network.api.tink.model.NetworkTinkTransaction

/**
 * Reads a search answer: count, net and query are required; periodAmounts is counted one element
 * an entry, and each result's transaction is read. Moshi has no built-in BigDecimal adapter, so the Moshi instance must have
 * one registered for net.
 */
internal class TinkSearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TinkSearchResponse>() {
    /**
     * selectName returns the index of the key in this list, so the when branches 0 to 4 depend on
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("count", "net", "query", "periodAmounts", "results")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "net")
    private val queryAdapter = TinkSearchQueryJsonAdapter(moshi)

    override fun toString(): String = "GeneratedJsonAdapter(TinkSearchResponse)"

    override fun fromJson(reader: JsonReader): TinkSearchResponse {
        var count: Int? = null
        var net: BigDecimal? = null
        var query: TinkSearchQuery? = null
        // Only a count is kept, because the entries are never read: an array of three objects
        // gives three empty pairs once the response is built.
        var periodAmounts = 0
        var results = emptyList<TinkSearchResult>()
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for count or net fails here at once, while an absent key fails only when
            // the response is built after endObject.
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> net = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("net", "net", reader)
                // If the query adapter yields null, the check at construction reports it as a
                // missing property.
                2 -> query = queryAdapter.fromJson(reader)
                3 -> periodAmounts = skipArray(reader)
                // A second results key replaces the earlier list rather than adding to it.
                4 -> results = readResults(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val response = TinkSearchResponse(
            count ?: throw Util.missingProperty("count", "count", reader),
            net ?: throw Util.missingProperty("net", "net", reader),
            query ?: throw Util.missingProperty("query", "query", reader),
        )
        // The constructor takes only the three required values, so the lists are filled on the new
        // instance afterwards.
        repeat(periodAmounts) { response.periodAmounts.add(TinkStringDoublePair()) }
        response.results.addAll(results)
        return response
    }

    /** Each result as {"transaction": {...}}; other keys of a result are skipped. */
    private fun readResults(reader: JsonReader): List<TinkSearchResult> {
        // A null results value acts like an absent key and leaves the list empty.
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
            return emptyList()
        }
        val results = mutableListOf<TinkSearchResult>()
        reader.beginArray()
        while (reader.hasNext()) {
            var transaction: NetworkTinkTransaction? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // A result with a null transaction, or with no transaction key, is still added,
                // holding null.
                if (reader.nextName() == "transaction" && reader.peek() != JsonReader.Token.NULL) transaction = readTransaction(reader) else reader.skipValue()
            }
            reader.endObject()
            results.add(TinkSearchResult(transaction))
        }
        reader.endArray()
        return results
    }

    /** The aggregator's transaction: id, accountId, amount, description, date (epoch millis), categoryId. */
    private fun readTransaction(reader: JsonReader): NetworkTinkTransaction {
        var id: String? = null
        var accountId: String? = null
        var amount: BigDecimal? = null
        var description: String? = null
        var date: Long? = null
        var categoryId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // Null values are skipped before the name is matched, so a null field counts as
            // absent: a null id, amount or date then fails as missing, and a null description
            // becomes an empty string.
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.skipValue()
                continue
            }
            // Moshi's nextString also accepts a JSON number and returns its text, so a numeric id
            // or accountId is still read.
            when (name) {
                "id" -> id = reader.nextString()
                "accountId" -> accountId = reader.nextString()
                "amount" -> amount = bigDecimalAdapter.fromJson(reader)
                "description" -> description = reader.nextString()
                "date" -> date = reader.nextLong()
                "categoryId" -> categoryId = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return NetworkTinkTransaction(
            id ?: throw Util.missingProperty("id", "id", reader),
            accountId,
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            description.orEmpty(),
            date ?: throw Util.missingProperty("date", "date", reader),
            categoryId,
        )
    }

    /** The elements hold no fields of their own: each entry is skipped and counted. */
    private fun skipArray(reader: JsonReader): Int {
        // A null array counts as zero entries. For example, "periodAmounts": null gives 0, and
        // [{},{}] gives 2.
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
            return 0
        }
        var n = 0
        reader.beginArray()
        while (reader.hasNext()) {
            reader.skipValue()
            n++
        }
        reader.endArray()
        return n
    }

    override fun toJson(writer: JsonWriter, value: TinkSearchResponse?) {
        // A null response is rejected here; nullSafe() is the way to write a JSON null instead.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("net")
        bigDecimalAdapter.toJson(writer, value.net)
        writer.name("query")
        queryAdapter.toJson(writer, value.query)
        writer.endObject()
    }
}
