/*
 * Converts NetworkPaymentsOrders to and from a JSON object whose one key, "order_groups", holds a
 * list, and hands that list to a Moshi adapter for List<NetworkPaymentsOrderGroup>. Writing emits
 * exactly that key. Reading scans every key, keeps the matching one and skips the others.
 */
package se.sollenia.network.api.payments.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkPaymentsOrdersJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkPaymentsOrders>() {

    /**
     * selectName returns index 0 for "order_groups" and -1 for any other name, which is what the
     * when branches in fromJson match on.
     */
    private val options = JsonReader.Options.of("order_groups")

    private val listOfNetworkPaymentsOrderGroupAdapter =
        moshi.adapter<List<NetworkPaymentsOrderGroup>>(
            Types.newParameterizedType(
                List::class.java,
                NetworkPaymentsOrderGroup::class.java
            ), emptySet(), "orderGroups"
        )

    override fun toJson(writer: JsonWriter, value: NetworkPaymentsOrders?) {
        if (value == null) {
            // The adapter refuses null itself, so a caller that needs to write null must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_groups")
        listOfNetworkPaymentsOrderGroupAdapter.toJson(writer, value.orderGroups)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NetworkPaymentsOrders {
        reader.beginObject()
        var orderGroups: List<NetworkPaymentsOrderGroup>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the list throws here instead of leaving
                    // orderGroups unset. If the key appears twice, the last value wins.
                    orderGroups = listOfNetworkPaymentsOrderGroupAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderGroups", "order_groups", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key never appeared, orderGroups is still null and this throws. For example,
        // {"other":1} is skipped in the loop and then fails here.
        return orderGroups?.let(::NetworkPaymentsOrders)
            ?: throw Util.missingProperty("orderGroups", "order_groups", reader)
    }

    override fun toString(): String {
        return buildString(43) {
            // NetworkPaymentsOrders may not be null, so we can hardcode the type.
            append("GeneratedJsonAdapter(").append("NetworkPaymentsOrders")
            append(')')
        }
    }
}
