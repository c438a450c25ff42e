/*
 * Converts TinkSearchQuery to and from JSON in which all ten keys are optional and may be null.
 * fromJson stores each value alongside a companion _set flag. It then creates a default query and
 * copies over only the keys that appeared. Every property defaults to null, so an explicit JSON
 * null and an absent key currently give the same result; the flags only matter if a property is
 * given a non-null default. toJson writes all ten keys. Five adapters serve the ten fields: the
 * list adapter for accounts and categories, Long for both dates, Int for limit and offset, and
 * String for order, queryString and sort.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class TinkSearchQueryJsonAdapter(moshi: Moshi) :
    JsonAdapter<TinkSearchQuery>() {
    /**
     * selectName returns each name's position in this list, and the when branches 0 to 9 in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "accounts",
            "endDate",
            "includeUpcoming",
            "limit",
            "offset",
            "order",
            "queryString",
            "sort",
            "startDate",
            "categories"
        )
    /**
     * Shared by accounts and categories. The adapter is requested for List<String>.
     */
    private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "accounts")
    /**
     * javaObjectType asks Moshi for the boxed java.lang.Long type rather than the primitive long,
     * matching the Long? fields.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "endDate")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeUpcoming")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "order")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TinkSearchQuery)"
    }

    override fun fromJson(reader: JsonReader): TinkSearchQuery {
        var accounts: MutableList<String>? = null
        // Each _set flag separates "key present, possibly null" from "key absent". Every flag
        // starts false.
        var accounts_set = false
        var endDate: Long? = null
        var endDate_set = false
        var includeUpcoming: Boolean? = null
        var includeUpcoming_set = false
        var limit: Int? = null
        var limit_set = false
        var offset: Int? = null
        var offset_set = false
        var order: String? = null
        var order_set = false
        var queryString: String? = null
        var queryString_set = false
        var sort: String? = null
        var sort_set = false
        var startDate: Long? = null
        var startDate_set = false
        var categories: MutableList<String>? = null
        var categories_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the required-field adapters, this branch accepts a JSON null and
                    // records it as present.
                    accounts = nullableMutableListOfStringAdapter.fromJson(reader)
                    accounts_set = true
                }

                1 -> {
                    endDate = nullableLongAdapter.fromJson(reader)
                    endDate_set = true
                }

                2 -> {
                    includeUpcoming = nullableBooleanAdapter.fromJson(reader)
                    includeUpcoming_set = true
                }

                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    limit_set = true
                }

                4 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    offset_set = true
                }

                5 -> {
                    order = nullableStringAdapter.fromJson(reader)
                    order_set = true
                }

                6 -> {
                    queryString = nullableStringAdapter.fromJson(reader)
                    queryString_set = true
                }

                7 -> {
                    sort = nullableStringAdapter.fromJson(reader)
                    sort_set = true
                }

                8 -> {
                    startDate = nullableLongAdapter.fromJson(reader)
                    startDate_set = true
                }

                9 -> {
                    categories = nullableMutableListOfStringAdapter.fromJson(reader)
                    categories_set = true
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The apply block is empty, so the object starts with every property set to null, as
        // declared in TinkSearchQuery.
        val _result = TinkSearchQuery().apply {
        }
        // Only properties present in the JSON overwrite the defaults.
        if (accounts_set) {
            _result.accounts = accounts
        }
        if (endDate_set) {
            _result.endDate = endDate
        }
        if (includeUpcoming_set) {
            _result.includeUpcoming = includeUpcoming
        }
        if (limit_set) {
            // Example: the input {"limit":20} sets only limit_set, so the result has limit 20 and
            // the other nine properties keep their defaults.
            _result.limit = limit
        }
        if (offset_set) {
            _result.offset = offset
        }
        if (order_set) {
            _result.order = order
        }
        if (queryString_set) {
            _result.queryString = queryString
        }
        if (sort_set) {
            _result.sort = sort
        }
        if (startDate_set) {
            _result.startDate = startDate
        }
        if (categories_set) {
            _result.categories = categories
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TinkSearchQuery?) {
        if (value == null) {
            // This adapter does not accept null; callers that need to write JSON null must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // There are no _set flags on the way out: all ten keys are written in options order. A
        // null field is passed to its adapter as null, and the writer's serializeNulls setting
        // decides whether that key appears.
        writer.beginObject()
        writer.name("accounts")
        nullableMutableListOfStringAdapter.toJson(writer, value.accounts)
        writer.name("endDate")
        nullableLongAdapter.toJson(writer, value.endDate)
        writer.name("includeUpcoming")
        nullableBooleanAdapter.toJson(writer, value.includeUpcoming)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.name("order")
        nullableStringAdapter.toJson(writer, value.order)
        writer.name("queryString")
        nullableStringAdapter.toJson(writer, value.queryString)
        writer.name("sort")
        nullableStringAdapter.toJson(writer, value.sort)
        writer.name("startDate")
        nullableLongAdapter.toJson(writer, value.startDate)
        writer.name("categories")
        nullableMutableListOfStringAdapter.toJson(writer, value.categories)
        writer.endObject()
    }

}
