/*
 * Converts MasApiVersionService to and from a JSON object with keys ServiceInfo, ResultInfo and
 * masApiVersionResult, each handled by a nullable adapter obtained from Moshi at construction.
 * fromJson walks the object once in any key order and records seen keys in mask0. It then builds
 * the instance directly when all three appeared, or otherwise through a defaults constructor
 * cached in constructorRef. toJson writes the three keys in a fixed order.
 */
package se.sollenia.network.api.apiversioning.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.ServiceInfo
import java.lang.reflect.Constructor

class MasApiVersionServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MasApiVersionService>() {
    /**
     * selectName returns indices in this order: 0 ServiceInfo, 1 ResultInfo, 2
     * masApiVersionResult; the when branches and mask bits depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ServiceInfo",
        "ResultInfo",
        "masApiVersionResult"
    )
    private val nullableServiceInfoAdapter: JsonAdapter<ServiceInfo?> =
        moshi.adapter(
            ServiceInfo::class.java, emptySet(), "ServiceInfo"
        )
    private val nullableResultInfoAdapter: JsonAdapter<ResultInfo?> =
        moshi.adapter(
            ResultInfo::class.java, emptySet(), "ResultInfo"
        )
    private val nullableMasApiVersionResultAdapter: JsonAdapter<MasApiVersionService.MasApiVersionResult?> =
        moshi.adapter(
                MasApiVersionService.MasApiVersionResult::class.java, emptySet(), "masApiVersionResult"
        )

    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(MasApiVersionService)") }

    override fun fromJson(reader: JsonReader): MasApiVersionService {
        var serviceInfo: ServiceInfo? = null
        var resultInfo: ResultInfo? = null
        var masApiVersionResult: MasApiVersionService.MasApiVersionResult? = null
        reader.beginObject()
        // Bits 0, 1 and 2 stay set until their key is read; reading all three gives 0xfffffff8.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the three names are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    serviceInfo = nullableServiceInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    resultInfo = nullableResultInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    masApiVersionResult = nullableMasApiVersionResultAdapter
                        .fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()

        // Fields missing from the JSON get their defaults through the synthetic constructor.
        val result = if (mask0 == 0xfffffff8.toInt()) {
            MasApiVersionService(
                serviceInfo, resultInfo, masApiVersionResult
            )
        } else {
            // Example: if only ResultInfo is present, bit 1 is cleared, leaving 0xfffffffd, and
            // the defaults constructor nulls ServiceInfo and masApiVersionResult from bits 0 and
            // 2. The parameter list must match the class's constructor order or the lookup fails.
            val constructorRef = this.constructorRef ?: MasApiVersionService::class.java.getDeclaredConstructor(
                ServiceInfo::class.java,
                ResultInfo::class.java,
                MasApiVersionService.MasApiVersionResult::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                serviceInfo, resultInfo, masApiVersionResult, mask0, null
            )
        }
        return result
    }

    @Volatile
    private var constructorRef: Constructor<MasApiVersionService>? = null

    override fun toJson(writer: JsonWriter, value: MasApiVersionService?) {
        // A null top-level value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ServiceInfo")
        nullableServiceInfoAdapter.toJson(writer, value.ServiceInfo)
        writer.name("ResultInfo")
        nullableResultInfoAdapter.toJson(writer, value.ResultInfo)
        writer.name("masApiVersionResult")
        nullableMasApiVersionResultAdapter
            .toJson(
                writer,
                value.masApiVersionResult
            )
        writer.endObject()
    }
}
