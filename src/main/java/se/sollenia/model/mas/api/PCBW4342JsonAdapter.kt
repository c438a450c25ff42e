/*
 * Converts between JSON objects keyed by upper-case column names and PCBW4342 instances with
 * Moshi. fromJson reads each known key into its own local variable and skips unknown keys. It then
 * builds a PCBW4342 with its no-argument constructor and copies over only the values that were
 * read, so absent keys keep whatever the constructor set. VALUTAPAR, VAXELKURS and VERIF_NUMMER
 * accept JSON null and carry a flag that tells an explicit null from a missing key; every other
 * key rejects null. toJson writes all twenty keys in the same fixed order as the options list.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PCBW4342JsonAdapter(moshi: Moshi) : JsonAdapter<PCBW4342>() {
    /**
     * Each name's position in this list is the index selectName returns, and the when branches in
     * fromJson match on those numbers, e.g. ROW_ID is 11 and TRANSLOPNR is 14; inserting or
     * removing a name shifts every later index, so the branches must be renumbered with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "BGL_ROR",
        "BOKF_SALDO",
        "BOKN_REF",
        "CREATION_TIMESTAMP",
        "KK_TXT",
        "KONTO_NR",
        "PCB_BOKF_DATUM",
        "PCB_VALUTA_DATUM",
        "ROR_BEL",
        "ROR_TYP",
        "ROR_X_INFO",
        "ROW_ID",
        "RTE_SATS1",
        "SEB_UNQ_TXN_ID",
        "TRANSLOPNR",
        "UPPDR_INFO_FL",
        "VALUTAPAR",
        "VAXELKURS",
        "VERIF_NR",
        "VERIF_NUMMER"
    )

    /**
     * One shared adapter for every string key that must not be null, not only BGL_ROR.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "BGL_ROR")
    /**
     * Shared by BOKF_SALDO, ROR_BEL and RTE_SATS1.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "BOKF_SALDO")
    /**
     * Looked up from the primitive long type and shared by ROW_ID and TRANSLOPNR.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ROW_ID")
    /**
     * Same String lookup as stringAdapter, but typed to allow null; used only for VALUTAPAR,
     * VAXELKURS and VERIF_NUMMER.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "VALUTAPAR")

    override fun toString(): String = "GeneratedJsonAdapter(PCBW4342)"

    /**
     * Expects the reader to be positioned at a JSON object and consumes it through its closing
     * brace. If a key appears twice, the later value wins, because each branch simply reassigns
     * its local.
     */
    override fun fromJson(reader: JsonReader): PCBW4342 {
        // A null local means the key was not seen: for the non-nullable keys, a JSON null throws
        // instead of being stored, so null at the end can only mean the key was absent.
        var bglRor: String? = null
        var bokfSaldo: BigDecimal? = null
        var boknRef: String? = null
        var creationTimestamp: String? = null
        var kkTxt: String? = null
        var kontoNr: String? = null
        var pcbBokfDatum: String? = null
        var pcbValutaDatum: String? = null
        var rorBel: BigDecimal? = null
        var rorTyp: String? = null
        var rorXInfo: String? = null
        var rowId: Long? = null
        var rteSats1: BigDecimal? = null
        var sebUnqTxnId: String? = null
        var translopnr: Long? = null
        var uppdrInfoFl: String? = null
        var valutapar: String? = null
        // A value alone cannot tell a key that is present with null from one that is missing, so
        // each nullable key gets this extra flag.
        var valutaparSet = false
        var vaxelkurs: String? = null
        var vaxelkursSet = false
        var verifNr: String? = null
        var verifNummer: String? = null
        var verifNummerSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // For this key and the others handled the same way, a JSON null throws the
                // exception built by Util.unexpectedNull, which names the key, instead of storing
                // null.
                0 -> bglRor = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "BGL_ROR",
                    "BGL_ROR",
                    reader
                )
                1 -> bokfSaldo = this.bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "BOKF_SALDO",
                    "BOKF_SALDO",
                    reader
                )
                2 -> boknRef = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "BOKN_REF",
                    "BOKN_REF",
                    reader
                )
                3 -> creationTimestamp = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "CREATION_TIMESTAMP",
                    "CREATION_TIMESTAMP",
                    reader
                )
                4 -> kkTxt = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "KK_TXT",
                    "KK_TXT",
                    reader
                )
                5 -> kontoNr = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "KONTO_NR",
                    "KONTO_NR",
                    reader
                )
                6 -> pcbBokfDatum = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "PCB_BOKF_DATUM",
                    "PCB_BOKF_DATUM",
                    reader
                )
                7 -> pcbValutaDatum = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "PCB_VALUTA_DATUM",
                    "PCB_VALUTA_DATUM",
                    reader
                )
                8 -> rorBel = this.bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ROR_BEL",
                    "ROR_BEL",
                    reader
                )
                9 -> rorTyp = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ROR_TYP",
                    "ROR_TYP",
                    reader
                )
                10 -> rorXInfo = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ROR_X_INFO",
                    "ROR_X_INFO",
                    reader
                )
                11 -> rowId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ROW_ID",
                    "ROW_ID",
                    reader
                )
                12 -> rteSats1 = this.bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "RTE_SATS1",
                    "RTE_SATS1",
                    reader
                )
                13 -> sebUnqTxnId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "SEB_UNQ_TXN_ID",
                    "SEB_UNQ_TXN_ID",
                    reader
                )
                14 -> translopnr = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "TRANSLOPNR",
                    "TRANSLOPNR",
                    reader
                )
                15 -> uppdrInfoFl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "UPPDR_INFO_FL",
                    "UPPDR_INFO_FL",
                    reader
                )
                // Stores the value even when it is JSON null, and records that the key was present
                // so the null is applied later.
                16 -> {
                    valutapar = this.nullableStringAdapter.fromJson(reader)
                    valutaparSet = true
                }
                17 -> {
                    vaxelkurs = this.nullableStringAdapter.fromJson(reader)
                    vaxelkursSet = true
                }
                18 -> verifNr = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "VERIF_NR",
                    "VERIF_NR",
                    reader
                )
                19 -> {
                    verifNummer = this.nullableStringAdapter.fromJson(reader)
                    verifNummerSet = true
                }
                -1 -> {
                    // When selectName finds no match it returns -1 without consuming the name, so
                    // both the name and its value must be skipped to keep the reader in step for
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop to consume the closing brace, leaving the reader positioned after
        // this object.
        reader.endObject()
        // The object starts with the constructor's defaults, and only what was read is written
        // over them. For example, {"ROW_ID": 7} yields rowId 7 with every other property as the
        // constructor left it.
        return PCBW4342().also {
            // The elvis fallback reassigns the property its own current value when the key was
            // absent, so the default stays in place.
            it.bglRor = bglRor ?: it.bglRor
            it.bokfSaldo = bokfSaldo ?: it.bokfSaldo
            it.boknRef = boknRef ?: it.boknRef
            it.creationTimestamp = creationTimestamp ?: it.creationTimestamp
            it.kkTxt = kkTxt ?: it.kkTxt
            it.kontoNr = kontoNr ?: it.kontoNr
            it.pcbBokfDatum = pcbBokfDatum ?: it.pcbBokfDatum
            it.pcbValutaDatum = pcbValutaDatum ?: it.pcbValutaDatum
            it.rorBel = rorBel ?: it.rorBel
            it.rorTyp = rorTyp ?: it.rorTyp
            it.rorXInfo = rorXInfo ?: it.rorXInfo
            it.rowId = rowId ?: it.rowId
            it.rteSats1 = rteSats1 ?: it.rteSats1
            it.sebUnqTxnId = sebUnqTxnId ?: it.sebUnqTxnId
            it.translopnr = translopnr ?: it.translopnr
            it.uppdrInfoFl = uppdrInfoFl ?: it.uppdrInfoFl
            // Applied whenever the key appeared, even as null. So {"VALUTAPAR": null} replaces the
            // default with null, while a missing key leaves the default alone.
            if (valutaparSet) it.valutapar = valutapar
            if (vaxelkursSet) it.vaxelkurs = vaxelkurs
            it.verifNr = verifNr ?: it.verifNr
            if (verifNummerSet) it.verifNummer = verifNummer
        }
    }

    /**
     * Writes every key unconditionally, in the options order. A null instance is refused, so
     * callers must wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: PCBW4342?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("BGL_ROR")
        this.stringAdapter.toJson(writer, value.bglRor)
        writer.name("BOKF_SALDO")
        this.bigDecimalAdapter.toJson(writer, value.bokfSaldo)
        writer.name("BOKN_REF")
        this.stringAdapter.toJson(writer, value.boknRef)
        writer.name("CREATION_TIMESTAMP")
        this.stringAdapter.toJson(writer, value.creationTimestamp)
        writer.name("KK_TXT")
        this.stringAdapter.toJson(writer, value.kkTxt)
        writer.name("KONTO_NR")
        this.stringAdapter.toJson(writer, value.kontoNr)
        writer.name("PCB_BOKF_DATUM")
        this.stringAdapter.toJson(writer, value.pcbBokfDatum)
        writer.name("PCB_VALUTA_DATUM")
        this.stringAdapter.toJson(writer, value.pcbValutaDatum)
        writer.name("ROR_BEL")
        this.bigDecimalAdapter.toJson(writer, value.rorBel)
        writer.name("ROR_TYP")
        this.stringAdapter.toJson(writer, value.rorTyp)
        writer.name("ROR_X_INFO")
        this.stringAdapter.toJson(writer, value.rorXInfo)
        writer.name("ROW_ID")
        this.longAdapter.toJson(writer, value.rowId)
        writer.name("RTE_SATS1")
        this.bigDecimalAdapter.toJson(writer, value.rteSats1)
        writer.name("SEB_UNQ_TXN_ID")
        this.stringAdapter.toJson(writer, value.sebUnqTxnId)
        writer.name("TRANSLOPNR")
        this.longAdapter.toJson(writer, value.translopnr)
        writer.name("UPPDR_INFO_FL")
        this.stringAdapter.toJson(writer, value.uppdrInfoFl)
        writer.name("VALUTAPAR")
        // The three nullable properties go through nullableStringAdapter, the rest through the
        // adapters typed as non-null.
        this.nullableStringAdapter.toJson(writer, value.valutapar)
        writer.name("VAXELKURS")
        this.nullableStringAdapter.toJson(writer, value.vaxelkurs)
        writer.name("VERIF_NR")
        this.stringAdapter.toJson(writer, value.verifNr)
        writer.name("VERIF_NUMMER")
        this.nullableStringAdapter.toJson(writer, value.verifNummer)
        writer.endObject()
    }
}
