/*
 * Converts PCBW4341 objects to and from a JSON object with thirteen fixed upper-case keys, using
 * Moshi adapters for BigDecimal, String and Long. fromJson reads keys in any order into local
 * variables. It then creates a PCBW4341 with its no-argument constructor and copies over only the
 * values that were actually read, so absent keys keep the constructor's defaults. Keys that must
 * not be null throw when they meet a JSON null. The nullable string keys use separate flags so
 * that an explicit null can overwrite a default. toJson always writes all thirteen keys in the
 * same order.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.math.BigDecimal

import com.squareup.moshi.internal.Util

/**
 * The delegate adapters are looked up from the given Moshi once, when the adapter is built, and
 * are reused for every call.
 */
class PCBW4341JsonAdapter(moshi: Moshi) : JsonAdapter<PCBW4341>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson rely on
     * those positions: "BELOPP_FROM" is 0, "KONTO_NR" is 5 and "TRANSLOPNR" is 12. Inserting or
     * reordering a key here shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BELOPP_FROM", "BELOPP_TOM",
            "BOKF_DATUM_FROM", "BOKF_DATUM_TOM", "KK_TXT", "KONTO_NR", "MAX_ROWS", "MOTT_KONTONR_FB",
            "PCB_AVANCERAD_SOK", "PCB_BOKFDAT_BLADDR", "ROW_ID", "SEB_KUND_NR", "TRANSLOPNR")

    /**
     * A single BigDecimal adapter serves both BELOPP keys; the name argument only labels the
     * lookup.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
            emptySet(), "BELOPP_FROM")

    /**
     * One nullable adapter is shared by the six string keys that accept JSON null; what it returns
     * is stored as is, null included.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "BOKF_DATUM_FROM")

    /**
     * Shared by KONTO_NR and SEB_KUND_NR. A null result is rejected in fromJson, not by this
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "KONTO_NR")

    /**
     * javaPrimitiveType is the primitive long class, so this adapter reads plain JSON numbers for
     * MAX_ROWS, ROW_ID and TRANSLOPNR.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "MAX_ROWS")

    /**
     * If a key appears twice, the later value replaces the earlier one, because each branch simply
     * reassigns its local variable.
     */
    override fun fromJson(reader: JsonReader): PCBW4341 {
        reader.beginObject()
        // For keys that reject null, a local left at null can only mean the key was absent, since
        // a JSON null throws in its branch.
        var belopFrom: BigDecimal? = null
        var belopTom: BigDecimal? = null
        var bokfDatumFrom: String? = null
        // For nullable keys, null is a valid parsed value, so a separate Set flag records whether
        // the key was present at all.
        var bokfDatumFromSet = false
        var bokfDatumTom: String? = null
        var bokfDatumTomSet = false
        var kkTxt: String? = null
        var kkTxtSet = false
        var kontoNr: String? = null
        var maxRows: Long? = null
        var mottKontonrFb: String? = null
        var mottKontonrFbSet = false
        var pcbAvanceradSok: String? = null
        var pcbAvanceradSokSet = false
        var pcbBokfdatBladdr: String? = null
        var pcbBokfdatBladdrSet = false
        var rowId: Long? = null
        var sebKundNr: String? = null
        var translopnr: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key needs both calls: skipName consumes the name and skipValue
                    // consumes its value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // BELOPP_FROM
                    belopFrom = bigDecimalAdapter.fromJson(reader)
                    if (belopFrom == null) {
                        // Stops parsing on a JSON null for a required key; Util.unexpectedNull
                        // builds the exception from the key name and the reader's position.
                        throw Util.unexpectedNull("BELOPP_FROM", "BELOPP_FROM", reader)
                    }
                }

                1 -> {
                    // BELOPP_TOM
                    belopTom = bigDecimalAdapter.fromJson(reader)
                    if (belopTom == null) {
                        throw Util.unexpectedNull("BELOPP_TOM", "BELOPP_TOM", reader)
                    }
                }

                2 -> {
                    // BOKF_DATUM_FROM
                    bokfDatumFrom = nullableStringAdapter.fromJson(reader)
                    bokfDatumFromSet = true
                }

                3 -> {
                    // BOKF_DATUM_TOM
                    bokfDatumTom = nullableStringAdapter.fromJson(reader)
                    bokfDatumTomSet = true
                }

                4 -> {
                    // KK_TXT
                    kkTxt = nullableStringAdapter.fromJson(reader)
                    kkTxtSet = true
                }

                5 -> {
                    // KONTO_NR
                    kontoNr = stringAdapter.fromJson(reader)
                    if (kontoNr == null) {
                        throw Util.unexpectedNull("KONTO_NR", "KONTO_NR", reader)
                    }
                }

                6 -> {
                    // MAX_ROWS
                    maxRows = longAdapter.fromJson(reader)
                    if (maxRows == null) {
                        throw Util.unexpectedNull("MAX_ROWS", "MAX_ROWS", reader)
                    }
                }

                7 -> {
                    // MOTT_KONTONR_FB
                    mottKontonrFb = nullableStringAdapter.fromJson(reader)
                    mottKontonrFbSet = true
                }

                8 -> {
                    // PCB_AVANCERAD_SOK
                    pcbAvanceradSok = nullableStringAdapter.fromJson(reader)
                    pcbAvanceradSokSet = true
                }

                9 -> {
                    // PCB_BOKFDAT_BLADDR
                    pcbBokfdatBladdr = nullableStringAdapter.fromJson(reader)
                    pcbBokfdatBladdrSet = true
                }

                10 -> {
                    // ROW_ID
                    rowId = longAdapter.fromJson(reader)
                    if (rowId == null) {
                        throw Util.unexpectedNull("ROW_ID", "ROW_ID", reader)
                    }
                }

                11 -> {
                    // SEB_KUND_NR
                    sebKundNr = stringAdapter.fromJson(reader)
                    if (sebKundNr == null) {
                        throw Util.unexpectedNull("SEB_KUND_NR", "SEB_KUND_NR", reader)
                    }
                }

                12 -> {
                    // TRANSLOPNR
                    translopnr = longAdapter.fromJson(reader)
                    if (translopnr == null) {
                        throw Util.unexpectedNull("TRANSLOPNR", "TRANSLOPNR", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The defaults of a fresh instance apply to every key the JSON left out. For example,
        // input containing only KONTO_NR leaves BELOPP_FROM, MAX_ROWS and the others at the values
        // PCBW4342's sibling PCBW4341 gives them on construction.
        val result = PCBW4341()
        // The elvis fallback reassigns the default when the key was absent, leaving it unchanged.
        result.BELOPP_FROM = belopFrom ?: result.BELOPP_FROM
        result.BELOPP_TOM = belopTom ?: result.BELOPP_TOM
        if (bokfDatumFromSet) {
            // Given {"BOKF_DATUM_FROM": null}, the flag is true and the property becomes null. If
            // the key is missing, the default stays.
            result.BOKF_DATUM_FROM = bokfDatumFrom
        }
        if (bokfDatumTomSet) {
            result.BOKF_DATUM_TOM = bokfDatumTom
        }
        if (kkTxtSet) {
            result.KK_TXT = kkTxt
        }
        result.KONTO_NR = kontoNr ?: result.KONTO_NR
        result.MAX_ROWS = maxRows ?: result.MAX_ROWS
        if (mottKontonrFbSet) {
            result.MOTT_KONTONR_FB = mottKontonrFb
        }
        if (pcbAvanceradSokSet) {
            result.PCB_AVANCERAD_SOK = pcbAvanceradSok
        }
        if (pcbBokfdatBladdrSet) {
            result.PCB_BOKFDAT_BLADDR = pcbBokfdatBladdr
        }
        result.ROW_ID = rowId ?: result.ROW_ID
        result.SEB_KUND_NR = sebKundNr ?: result.SEB_KUND_NR
        result.TRANSLOPNR = translopnr ?: result.TRANSLOPNR
        return result
    }

    /**
     * Every property is written on each call, in the same order as the options list, regardless of
     * how the input was ordered.
     */
    override fun toJson(writer: JsonWriter, value: PCBW4341?) {
        if (value == null) {
            // A null top-level value is refused here. Callers that need to write null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("BELOPP_FROM")
        bigDecimalAdapter.toJson(writer, value.BELOPP_FROM)
        writer.name("BELOPP_TOM")
        bigDecimalAdapter.toJson(writer, value.BELOPP_TOM)
        writer.name("BOKF_DATUM_FROM")
        nullableStringAdapter.toJson(writer, value.BOKF_DATUM_FROM)
        writer.name("BOKF_DATUM_TOM")
        nullableStringAdapter.toJson(writer, value.BOKF_DATUM_TOM)
        writer.name("KK_TXT")
        nullableStringAdapter.toJson(writer, value.KK_TXT)
        writer.name("KONTO_NR")
        stringAdapter.toJson(writer, value.KONTO_NR)
        writer.name("MAX_ROWS")
        longAdapter.toJson(writer, value.MAX_ROWS)
        writer.name("MOTT_KONTONR_FB")
        nullableStringAdapter.toJson(writer, value.MOTT_KONTONR_FB)
        writer.name("PCB_AVANCERAD_SOK")
        nullableStringAdapter.toJson(writer, value.PCB_AVANCERAD_SOK)
        writer.name("PCB_BOKFDAT_BLADDR")
        nullableStringAdapter.toJson(writer, value.PCB_BOKFDAT_BLADDR)
        writer.name("ROW_ID")
        longAdapter.toJson(writer, value.ROW_ID)
        writer.name("SEB_KUND_NR")
        stringAdapter.toJson(writer, value.SEB_KUND_NR)
        writer.name("TRANSLOPNR")
        longAdapter.toJson(writer, value.TRANSLOPNR)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PCBW4341)"
    }
}
