/*
 * Converts PaymentsProductsNetwork to and from a JSON object with one boolean key, "has_gpp",
 * using Moshi's Boolean adapter. Reading skips unknown keys and requires that key to be present
 * with a non-null value.
 */
package se.sollenia.network.api.payments.products.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentsProductsNetworkJsonAdapter(moshi: Moshi) :
	JsonAdapter<PaymentsProductsNetwork>() {

	private val options = JsonReader.Options.of("has_gpp")

	private val booleanAdapter = moshi.adapter<Boolean>(
		Boolean::class.java, emptySet(), "hasGpp"
	)

	override fun toJson(writer: JsonWriter, value: PaymentsProductsNetwork?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("has_gpp")
		booleanAdapter.toJson(writer, value.hasGpp)
		writer.endObject()
	}

	override fun fromJson(reader: JsonReader): PaymentsProductsNetwork {
		// It is nullable so that a missing key can be told apart from false.
		var hasGpp: Boolean? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null here throws instead of defaulting to false, and a repeated key
					// keeps its last value.
					hasGpp = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("hasGpp", "has_gpp", reader)
				}

				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If "has_gpp" never appeared, hasGpp is still null and this throws. {"has_gpp":true}
		// gives hasGpp = true.
		return hasGpp?.let(::PaymentsProductsNetwork)
			?: throw Util.missingProperty("hasGpp", "has_gpp", reader)
	}

	override fun toString(): String {
		return buildString(45) {
			// PaymentsProductsNetwork may not be null, so we can hardcode the type.
			append("GeneratedJsonAdapter(").append("PaymentsProductsNetwork")
			append(')')
		}
	}
}
