/*
 * Converts USRINF01 objects to and from JSON objects with twelve upper-case keys using Moshi.
 * fromJson reads the object once and matches each key to its index in the options table. It holds
 * the values in locals and tracks which string keys appeared. It then builds a USRINF01 with its
 * no-argument constructor and overwrites only the fields whose keys were present. The two counter
 * keys go through a primitive long adapter and may not be null, while all ten string keys share
 * one nullable string adapter. toJson writes every key back in the same fixed order.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

/**
 * JSON adapter = serializer/deserializer for USRINF01
 */
@Suppress("Detekt.LongMethod")
class USRINF01JsonAdapter(moshi: Moshi) : JsonAdapter<USRINF01>() {
    /**
     * Key order fixes the index selectName returns: AGE is 0, BUNT_ANTAL_OSIGNERAD is 1 and
     * USER_NAME is 11. Reordering or inserting a name here shifts every branch in fromJson, so the
     * when branches must be changed to match.
     */
    private val options = JsonReader.Options.of(
        "AGE",
        "BUNT_ANTAL_OSIGNERAD",
        "EFACTURA_ANTAL_OSIGN",
        "GENDER",
        "IMS_SHORT_USERID",
        "LOGIN_METHOD",
        "LOGON_COMPLETED",
        "SEB_BID_USERID12",
        "SEB_KUND_NR",
        "STATUS",
        "UNIQUE_ID",
        "USER_NAME"
    )
    /**
     * Shared by all ten string keys, so a JSON null is accepted for any of them and read as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "AGE")
    /**
     * Built for the primitive long type and reused for both counter keys; Long::class always has a
     * primitive counterpart, so the !! on javaPrimitiveType cannot fail.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "BUNT_ANTAL_OSIGNERAD")

    /**
     * Keys may arrive in any order, unknown keys are ignored, and a repeated key keeps the last
     * value read.
     */
    override fun fromJson(reader: JsonReader): USRINF01 {
        var age: String? = null
        var antalOsigneraBuntar: Long? = null
        var antalOsigneradeFakturor: Long? = null
        var gender: String? = null
        var imsShort: String? = null
        var loginMethod: String? = null
        var logonCompleted: String? = null
        var sebBidUserId: String? = null
        var kundNr: String? = null
        var status: String? = null
        var uniqueId: String? = null
        var userName: String? = null
        // Nullable fields are only assigned when present, so absent ones keep their defaults
        var ageSet = false
        var genderSet = false
        var imsShortSet = false
        var loginMethodSet = false
        var logonCompletedSet = false
        var sebBidUserIdSet = false
        var kundNrSet = false
        var statusSet = false
        var uniqueIdSet = false
        var userNameSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    age = nullableStringAdapter.fromJson(reader)
                    // The flag is set even when the value read is null, so an explicit "AGE": null
                    // overwrites the default in the object built below.
                    ageSet = true
                }

                1 -> {
                    antalOsigneraBuntar = longAdapter.fromJson(reader)
                    // An explicit JSON null for this counter raises a JsonDataException naming the
                    // key and the reader path; the constructor default is not kept.
                    if (antalOsigneraBuntar == null) {
                        throw JsonErrors.unexpectedNull(
                            "BUNT_ANTAL_OSIGNERAD",
                            "BUNT_ANTAL_OSIGNERAD",
                            reader
                        )
                    }
                }

                2 -> {
                    antalOsigneradeFakturor = longAdapter.fromJson(reader)
                    if (antalOsigneradeFakturor == null) {
                        throw JsonErrors.unexpectedNull(
                            "EFACTURA_ANTAL_OSIGN",
                            "EFACTURA_ANTAL_OSIGN",
                            reader
                        )
                    }
                }

                3 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    genderSet = true
                }

                4 -> {
                    imsShort = nullableStringAdapter.fromJson(reader)
                    imsShortSet = true
                }

                5 -> {
                    loginMethod = nullableStringAdapter.fromJson(reader)
                    loginMethodSet = true
                }

                6 -> {
                    logonCompleted = nullableStringAdapter.fromJson(reader)
                    logonCompletedSet = true
                }

                7 -> {
                    sebBidUserId = nullableStringAdapter.fromJson(reader)
                    sebBidUserIdSet = true
                }

                8 -> {
                    kundNr = nullableStringAdapter.fromJson(reader)
                    kundNrSet = true
                }

                9 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }

                10 -> {
                    uniqueId = nullableStringAdapter.fromJson(reader)
                    uniqueIdSet = true
                }

                11 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    userNameSet = true
                }
            }
        }
        reader.endObject()
        // The object is created only after endObject succeeds, so malformed input throws before
        // any instance is returned.
        val type = USRINF01()
        // Example: {"AGE": null} sets age to null, while an object with no AGE key leaves whatever
        // USRINF01() assigned.
        if (ageSet) {
            type.age = age
        }
        // For the counters, a null local means the key was absent, so the constructor's value is
        // kept. For example, {"BUNT_ANTAL_OSIGNERAD": 3} sets buntAntalOsignerad to 3 and leaves
        // efacturaAntalOsign as USRINF01() made it.
        type.buntAntalOsignerad = antalOsigneraBuntar ?: type.buntAntalOsignerad
        type.efacturaAntalOsign = antalOsigneradeFakturor ?: type.efacturaAntalOsign
        if (genderSet) {
            type.gender = gender
        }
        if (imsShortSet) {
            type.imsShortUserId = imsShort
        }
        if (loginMethodSet) {
            type.loginMethod = loginMethod
        }
        if (logonCompletedSet) {
            type.logonCompleted = logonCompleted
        }
        if (sebBidUserIdSet) {
            type.sebBidUserId12 = sebBidUserId
        }
        if (kundNrSet) {
            type.sebKundNr = kundNr
        }
        if (statusSet) {
            type.status = status
        }
        if (uniqueIdSet) {
            type.uniqueId = uniqueId
        }
        if (userNameSet) {
            type.userName = userName
        }
        return type
    }

    /**
     * Writes all twelve keys in options order, passing null strings to the nullable adapter rather
     * than skipping them here; only a null object itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value: USRINF01?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AGE")
        nullableStringAdapter.toJson(writer, value.age)
        writer.name("BUNT_ANTAL_OSIGNERAD")
        longAdapter.toJson(writer, value.buntAntalOsignerad)
        writer.name("EFACTURA_ANTAL_OSIGN")
        longAdapter.toJson(writer, value.efacturaAntalOsign)
        writer.name("GENDER")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("IMS_SHORT_USERID")
        nullableStringAdapter.toJson(writer, value.imsShortUserId)
        writer.name("LOGIN_METHOD")
        nullableStringAdapter.toJson(writer, value.loginMethod)
        writer.name("LOGON_COMPLETED")
        nullableStringAdapter.toJson(writer, value.logonCompleted)
        writer.name("SEB_BID_USERID12")
        nullableStringAdapter.toJson(writer, value.sebBidUserId12)
        writer.name("SEB_KUND_NR")
        nullableStringAdapter.toJson(writer, value.sebKundNr)
        writer.name("STATUS")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("UNIQUE_ID")
        nullableStringAdapter.toJson(writer, value.uniqueId)
        writer.name("USER_NAME")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 30 is the exact result length: 21 characters of prefix, 8 for USRINF01 and 1
        // closing parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("USRINF01")
            append(')')
        }
    }
}
