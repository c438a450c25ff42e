/*
 * Converts InvolvedParties to and from a JSON object with the keys customer, message and
 * seb_status. fromJson gathers the three values and then checks that customer was found before
 * building the response. message and seb_status may be absent or null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class InvolvedPartiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvolvedParties>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvolvedParties").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("customer", "message",
      "seb_status")

  private val customerAdapter: JsonAdapter<Customer> = moshi.adapter(Customer::class.java,
      emptySet(), "customer")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "seb_status")

  /**
   * Writes the inherited message and sebStatus after customer, under the same keys that fromJson
   * recognises.
   */
  public override fun toJson(writer: JsonWriter, value: InvolvedParties?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customer")
    customerAdapter.toJson(writer, value.customer)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("seb_status")
    nullableIntAdapter.toJson(writer, value.sebStatus)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): InvolvedParties {
    var customer: Customer? = null
    var message: String? = null
    var sebStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A "customer": null fails here with a JsonDataException naming the key.
          customer = customerAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("customer",
              "customer", reader)
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // seb_status is read as a boxed Int, so a JSON null and an absent key both leave
          // sebStatus null.
          sebStatus = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvolvedParties(
        customer = customer ?: throw JsonUtil.missingProperty("customer", "customer", reader),
        message = message,
        sebStatus = sebStatus
    )
  }
}
