/*
 * Converts between JSON objects and PCBW082 values using Moshi, with 56 fixed upper-case keys,
 * each mapped to one constructor argument of PCBW082. Reading walks the object once: each key is
 * matched by its position in the options table, its value is decoded by one of three shared
 * adapters (Long, String or BigDecimal) into a nullable local, and after the object closes every
 * local must be set or construction fails. Writing emits the same 56 keys in the same order
 * through the same adapters. The adapters are built once per instance, and fromJson keeps all
 * parsed values in locals, so one instance can serve repeated calls.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * The Moshi instance is a plain constructor parameter, not a property, so it is only used by the
 * field initializers below to look up the three value adapters and is not kept afterwards.
 */
class PCBW082JsonAdapter(
    moshi: Moshi
) : JsonAdapter<PCBW082>() {
    /**
     * Index table for selectName: the position of each key here is the number its branch in
     * fromJson matches, from 0 for ALLA_ARSREDOV_FL to 55 for VILLKORAD_LEVER_FL. Inserting,
     * removing or reordering a key shifts every later index, so the when branches must be
     * renumbered to match or values land in the wrong locals. For example, DEPA_NR sits at
     * position 22 and is handled by branch 22.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ALLA_ARSREDOV_FL",
        "ALLA_AVGIFT_TJ_FL", "ALLA_AVKAST_BER_FL", "ALLA_BOLSTAM_FL", "ALLA_INFOM_UTD_FL",
        "ALLA_INSTIT_TIL_FL", "ALLA_ROSTR_REG_FL", "ALLA_VPNAMN_TIL_FL", "ALLA_VPTYP_TILL_FL",
        "ARSREDOV_FONDER_FL", "AVGIFT_TYP_KOD", "AVV_TRANS_PRIS_FL", "AVV_UTDATA_PRIS_FL",
        "AVV_VARDE_PRIS_FL", "DEBIT_PERI_KOD", "DEPA_AVSL_DATUM", "DEPA_AVSL_KOD",
        "DEPA_AVSL_USER_ID", "DEPA_BEN", "DEPA_EM_FL", "DEPA_EM_INSTR_KOD", "DEPA_KORT_NAMN",
        "DEPA_NR", "DEPA_OPPN_DATUM", "DEPA_RESK_ID", "DEPA_SPARRAD_KOD", "DEPA_TYP_KOD",
        "FAST_PRIS", "FORAND_LOPNR", "FORV_KTO_AVTAL_KOD", "FORVALT_AGAREG_KOD",
        "HUVUD_DEPA_ID_1", "KUP_SKATT_SATS", "MIN_PRIS", "MOMS_BEFRIAD_FL", "ORG_ENHET_KOD",
        "PORSE_ANSL_DATUM", "PORSE_AVSL_DATUM", "RADG_BEN", "RADG_ID", "RADG_TFN", "RESST",
        "RISK_KUND_FOMEX_FL", "ROW_ID", "SAK_DEPA_ID_1", "SEKR_KOD", "SEN_AVISERAT_DATUM",
        "SEN_DEBIT_AVG_PERI", "SENASTE_LOGG_DATUM", "SPARR_INSTR_KOD", "SPARR_LIMIT",
        "SPARR_OVERSKJ_BEL", "SPERR_LIMIT_FL", "VAL_KUR_PRI_TY_KOD", "VAL_KURS_PRIO_BEL",
        "VILLKORAD_LEVER_FL")

    /**
     * Looked up with the primitive long class and no qualifier annotations, so it resolves to
     * whatever adapter the Moshi instance supplies for plain long values. The trailing key string
     * only labels the lookup in error messages; this one adapter is shared by every Long field,
     * not just ALLA_ARSREDOV_FL.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "ALLA_ARSREDOV_FL")

    /**
     * One String adapter shared by all string keys, typed as nullable because it can return null
     * for a JSON null; fromJson still rejects that null for every string field. The
     * DEPA_AVSL_DATUM label only names the lookup for error reporting.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "DEPA_AVSL_DATUM")

    /**
     * Moshi resolves this through the instance's registered adapters with no qualifiers, so the
     * Moshi passed in must be able to supply a BigDecimal adapter or construction of this class
     * fails at this line. It is shared by FAST_PRIS, KUP_SKATT_SATS, MIN_PRIS, SPARR_LIMIT,
     * SPARR_OVERSKJ_BEL and VAL_KURS_PRIO_BEL.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
        emptySet(), "FAST_PRIS")

    /**
     * Reads exactly one JSON object and returns a fully populated PCBW082, or throws. Every key is
     * required and none may hold JSON null: a null value fails immediately at that key, while an
     * absent key is only detected after the whole object has been consumed. Keys may arrive in any
     * order, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): PCBW082 {
        // Each local starts as null and null means not seen yet; since a null decoded value is
        // rejected on the spot, a local that is still null after the loop can only mean its key
        // never appeared.
        var allaArsredovFl: Long? = null
        var allaAvgiftTjFl: Long? = null
        var allaAvkastBerFl: Long? = null
        var allaBolstamFl: Long? = null
        var allaInfomUtdFl: Long? = null
        var allaInstitTilFl: Long? = null
        var allaRostrRegFl: Long? = null
        var allaVpnamnTilFl: Long? = null
        var allaVptypTillFl: Long? = null
        var arsredovFonderFl: Long? = null
        var avgiftTypKod: Long? = null
        var avvTransPrisFl: Long? = null
        var avvUtdataPrisFl: Long? = null
        var avvVardePrisFl: Long? = null
        var debitPeriKod: Long? = null
        var depaAvslDatum: String? = null
        var depaAvslKod: Long? = null
        var depaAvslUserId: String? = null
        var depaBen: String? = null
        var depaEmFl: Long? = null
        var depaEmInstrKod: Long? = null
        var depaKortNamn: String? = null
        var depaNr: Long? = null
        var depaOppnDatum: String? = null
        var depaReskId: Long? = null
        var depaSparradKod: Long? = null
        var depaTypKod: Long? = null
        var fastPris: BigDecimal? = null
        var forandLopnr: Long? = null
        var forvKtoAvtalKod: Long? = null
        var forvaltAgaregKod: Long? = null
        var huvudDepaId1: String? = null
        var kupSkattSats: BigDecimal? = null
        var minPris: BigDecimal? = null
        var momsBefriadFl: Long? = null
        var orgEnhetKod: Long? = null
        var porseAnslDatum: String? = null
        var porseAvslDatum: String? = null
        var radgBen: String? = null
        var radgId: String? = null
        var radgTfn: String? = null
        var resst: Long? = null
        var riskKundFomexFl: Long? = null
        var rowId: Long? = null
        var sakDepaId1: String? = null
        var sekrKod: Long? = null
        var senAviseratDatum: String? = null
        var senDebitAvgPeri: Long? = null
        var senasteLoggDatum: String? = null
        var sparrInstrKod: Long? = null
        var sparrLimit: BigDecimal? = null
        var sparrOverskjBel: BigDecimal? = null
        var sperrLimitFl: Long? = null
        var valKurPriTyKod: Long? = null
        var valKursPrioBel: BigDecimal? = null
        var villkoradLeverFl: Long? = null

        // The reader must be positioned at the start of an object; any other token makes
        // beginObject throw before any field is read.
        reader.beginObject()
        // Loops once per name and value pair until the closing brace, so an empty object {} skips
        // the loop entirely and then fails the first missing-property check at ALLA_ARSREDOV_FL.
        while (reader.hasNext()) {
            // selectName compares the next name against the options table and returns its index,
            // or -1 when the name is not in the table. For a known name it consumes the name,
            // leaving the reader at the value. If a key appears twice, its branch runs twice and
            // the later value overwrites the earlier one, so "RESST":1 followed by "RESST":2
            // yields resst = 2.
            when (reader.selectName(options)) {
                // Pattern used by every branch: decode the value with the adapter for its type and
                // throw the JsonDataException that Util.unexpectedNull builds if the result is
                // null, naming the key and the reader's current path. The throw stops parsing at
                // that key, so the remaining keys are never read.
                0 -> allaArsredovFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_ARSREDOV_FL",
                    "ALLA_ARSREDOV_FL",
                    reader
                )
                1 -> allaAvgiftTjFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_AVGIFT_TJ_FL",
                    "ALLA_AVGIFT_TJ_FL",
                    reader
                )
                2 -> allaAvkastBerFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_AVKAST_BER_FL",
                    "ALLA_AVKAST_BER_FL",
                    reader
                )
                3 -> allaBolstamFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_BOLSTAM_FL",
                    "ALLA_BOLSTAM_FL",
                    reader
                )
                4 -> allaInfomUtdFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_INFOM_UTD_FL",
                    "ALLA_INFOM_UTD_FL",
                    reader
                )
                5 -> allaInstitTilFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_INSTIT_TIL_FL",
                    "ALLA_INSTIT_TIL_FL",
                    reader
                )
                6 -> allaRostrRegFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_ROSTR_REG_FL",
                    "ALLA_ROSTR_REG_FL",
                    reader
                )
                7 -> allaVpnamnTilFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_VPNAMN_TIL_FL",
                    "ALLA_VPNAMN_TIL_FL",
                    reader
                )
                8 -> allaVptypTillFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ALLA_VPTYP_TILL_FL",
                    "ALLA_VPTYP_TILL_FL",
                    reader
                )
                9 -> arsredovFonderFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ARSREDOV_FONDER_FL",
                    "ARSREDOV_FONDER_FL",
                    reader
                )
                10 -> avgiftTypKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "AVGIFT_TYP_KOD",
                    "AVGIFT_TYP_KOD",
                    reader
                )
                11 -> avvTransPrisFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "AVV_TRANS_PRIS_FL",
                    "AVV_TRANS_PRIS_FL",
                    reader
                )
                12 -> avvUtdataPrisFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "AVV_UTDATA_PRIS_FL",
                    "AVV_UTDATA_PRIS_FL",
                    reader
                )
                13 -> avvVardePrisFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "AVV_VARDE_PRIS_FL",
                    "AVV_VARDE_PRIS_FL",
                    reader
                )
                14 -> debitPeriKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEBIT_PERI_KOD",
                    "DEBIT_PERI_KOD",
                    reader
                )
                // Same null rule for strings: "DEPA_AVSL_DATUM": null makes stringAdapter return
                // null, and the elvis throws here instead of storing it, even though the adapter's
                // declared type permits null.
                15 -> depaAvslDatum = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "DEPA_AVSL_DATUM",
                        "DEPA_AVSL_DATUM",
                        reader
                    )
                16 -> depaAvslKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEPA_AVSL_KOD",
                    "DEPA_AVSL_KOD",
                    reader
                )
                17 -> depaAvslUserId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "DEPA_AVSL_USER_ID",
                        "DEPA_AVSL_USER_ID",
                        reader
                    )
                18 -> depaBen = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "DEPA_BEN",
                        "DEPA_BEN",
                        reader
                    )
                19 -> depaEmFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEPA_EM_FL",
                    "DEPA_EM_FL",
                    reader
                )
                20 -> depaEmInstrKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEPA_EM_INSTR_KOD",
                    "DEPA_EM_INSTR_KOD",
                    reader
                )
                21 -> depaKortNamn = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "DEPA_KORT_NAMN",
                        "DEPA_KORT_NAMN",
                        reader
                    )
                // Example: for the pair "DEPA_NR": 5, selectName returns 22, longAdapter reads 5,
                // and depaNr holds 5 until the object ends.
                22 -> depaNr = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEPA_NR",
                    "DEPA_NR",
                    reader
                )
                23 -> depaOppnDatum = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "DEPA_OPPN_DATUM",
                        "DEPA_OPPN_DATUM",
                        reader
                    )
                24 -> depaReskId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEPA_RESK_ID",
                    "DEPA_RESK_ID",
                    reader
                )
                25 -> depaSparradKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEPA_SPARRAD_KOD",
                    "DEPA_SPARRAD_KOD",
                    reader
                )
                26 -> depaTypKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "DEPA_TYP_KOD",
                    "DEPA_TYP_KOD",
                    reader
                )
                // Decimal keys go through the BigDecimal adapter, so how numbers or strings are
                // accepted here and what scale they keep depends entirely on the adapter
                // registered in the Moshi instance.
                27 -> fastPris = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "FAST_PRIS",
                        "FAST_PRIS",
                        reader
                    )
                28 -> forandLopnr = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "FORAND_LOPNR",
                        "FORAND_LOPNR",
                        reader
                    )
                29 -> forvKtoAvtalKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "FORV_KTO_AVTAL_KOD",
                    "FORV_KTO_AVTAL_KOD",
                    reader
                )
                30 -> forvaltAgaregKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "FORVALT_AGAREG_KOD",
                    "FORVALT_AGAREG_KOD",
                    reader
                )
                31 -> huvudDepaId1 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "HUVUD_DEPA_ID_1",
                        "HUVUD_DEPA_ID_1",
                        reader
                    )
                32 -> kupSkattSats = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "KUP_SKATT_SATS",
                        "KUP_SKATT_SATS",
                        reader
                    )
                33 -> minPris = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "MIN_PRIS",
                        "MIN_PRIS",
                        reader
                    )
                34 -> momsBefriadFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "MOMS_BEFRIAD_FL",
                    "MOMS_BEFRIAD_FL",
                    reader
                )
                35 -> orgEnhetKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ORG_ENHET_KOD",
                    "ORG_ENHET_KOD",
                    reader
                )
                36 -> porseAnslDatum = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "PORSE_ANSL_DATUM",
                        "PORSE_ANSL_DATUM",
                        reader
                    )
                37 -> porseAvslDatum = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "PORSE_AVSL_DATUM",
                        "PORSE_AVSL_DATUM",
                        reader
                    )
                38 -> radgBen = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "RADG_BEN",
                        "RADG_BEN",
                        reader
                    )
                39 -> radgId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "RADG_ID",
                        "RADG_ID",
                        reader
                    )
                40 -> radgTfn = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "RADG_TFN",
                        "RADG_TFN",
                        reader
                    )
                41 -> resst = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "RESST",
                        "RESST",
                        reader
                    )
                42 -> riskKundFomexFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "RISK_KUND_FOMEX_FL",
                    "RISK_KUND_FOMEX_FL",
                    reader
                )
                // ROW_ID follows the same required, non-null rule as every other key; the shorter
                // layout of the throw does not change its behaviour.
                43 -> rowId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ROW_ID", "ROW_ID", reader)
                44 -> sakDepaId1 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "SAK_DEPA_ID_1",
                        "SAK_DEPA_ID_1",
                        reader
                    )
                45 -> sekrKod = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "SEKR_KOD",
                        "SEKR_KOD",
                        reader
                    )
                46 -> senAviseratDatum = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "SEN_AVISERAT_DATUM",
                        "SEN_AVISERAT_DATUM",
                        reader
                    )
                47 -> senDebitAvgPeri = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "SEN_DEBIT_AVG_PERI",
                    "SEN_DEBIT_AVG_PERI",
                    reader
                )
                48 -> senasteLoggDatum = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "SENASTE_LOGG_DATUM",
                        "SENASTE_LOGG_DATUM",
                        reader
                    )
                49 -> sparrInstrKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "SPARR_INSTR_KOD",
                    "SPARR_INSTR_KOD",
                    reader
                )
                50 -> sparrLimit = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "SPARR_LIMIT",
                        "SPARR_LIMIT",
                        reader
                    )
                51 -> sparrOverskjBel = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "SPARR_OVERSKJ_BEL",
                        "SPARR_OVERSKJ_BEL",
                        reader
                    )
                52 -> sperrLimitFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "SPERR_LIMIT_FL",
                    "SPERR_LIMIT_FL",
                    reader
                )
                53 -> valKurPriTyKod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "VAL_KUR_PRI_TY_KOD",
                    "VAL_KUR_PRI_TY_KOD",
                    reader
                )
                54 -> valKursPrioBel = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "VAL_KURS_PRIO_BEL",
                        "VAL_KURS_PRIO_BEL",
                        reader
                    )
                55 -> villkoradLeverFl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "VILLKORAD_LEVER_FL",
                    "VILLKORAD_LEVER_FL",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // When selectName returns -1 the name has not been consumed, so skipName must
                    // run before skipValue or the reader would try to skip the name as the value.
                    // skipValue discards the whole value, including nested objects and arrays, so
                    // an unknown key holding {"a":[1,2]} is passed over in one call. If the reader
                    // has failOnUnknown enabled, skipName throws here rather than skipping.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace; the missing-key checks below run only after this,
        // so a truncated or malformed object fails here first.
        reader.endObject()
        // Arguments are evaluated in order, so the first absent key in this order is the only one
        // reported: if both FAST_PRIS and MIN_PRIS are absent, the error names FAST_PRIS.
        // Util.missingProperty builds a JsonDataException naming the key and the reader path.
        // Adding a field to PCBW082 means adding a key to options, a local, a branch, an argument
        // here and a write in toJson, all in the same relative position.
        return PCBW082(
            allaArsredovFl = allaArsredovFl ?: throw Util.missingProperty(
                "ALLA_ARSREDOV_FL", "ALLA_ARSREDOV_FL", reader
            ),
            allaAvgiftTjFl = allaAvgiftTjFl ?: throw Util.missingProperty(
                "ALLA_AVGIFT_TJ_FL", "ALLA_AVGIFT_TJ_FL", reader
            ),
            allaAvkastBerFl = allaAvkastBerFl ?: throw Util.missingProperty(
                "ALLA_AVKAST_BER_FL", "ALLA_AVKAST_BER_FL", reader
            ),
            allaBolstamFl = allaBolstamFl ?: throw Util.missingProperty(
                "ALLA_BOLSTAM_FL", "ALLA_BOLSTAM_FL", reader
            ),
            allaInfomUtdFl = allaInfomUtdFl ?: throw Util.missingProperty(
                "ALLA_INFOM_UTD_FL", "ALLA_INFOM_UTD_FL", reader
            ),
            allaInstitTilFl = allaInstitTilFl ?: throw Util.missingProperty(
                "ALLA_INSTIT_TIL_FL", "ALLA_INSTIT_TIL_FL", reader
            ),
            allaRostrRegFl = allaRostrRegFl ?: throw Util.missingProperty(
                "ALLA_ROSTR_REG_FL", "ALLA_ROSTR_REG_FL", reader
            ),
            allaVpnamnTilFl = allaVpnamnTilFl ?: throw Util.missingProperty(
                "ALLA_VPNAMN_TIL_FL", "ALLA_VPNAMN_TIL_FL", reader
            ),
            allaVptypTillFl = allaVptypTillFl ?: throw Util.missingProperty(
                "ALLA_VPTYP_TILL_FL", "ALLA_VPTYP_TILL_FL", reader
            ),
            arsredovFonderFl = arsredovFonderFl ?: throw Util.missingProperty(
                "ARSREDOV_FONDER_FL", "ARSREDOV_FONDER_FL", reader
            ),
            avgiftTypKod = avgiftTypKod ?: throw Util.missingProperty(
                "AVGIFT_TYP_KOD", "AVGIFT_TYP_KOD", reader
            ),
            avvTransPrisFl = avvTransPrisFl ?: throw Util.missingProperty(
                "AVV_TRANS_PRIS_FL", "AVV_TRANS_PRIS_FL", reader
            ),
            avvUtdataPrisFl = avvUtdataPrisFl ?: throw Util.missingProperty(
                "AVV_UTDATA_PRIS_FL", "AVV_UTDATA_PRIS_FL", reader
            ),
            avvVardePrisFl = avvVardePrisFl ?: throw Util.missingProperty(
                "AVV_VARDE_PRIS_FL", "AVV_VARDE_PRIS_FL", reader
            ),
            debitPeriKod = debitPeriKod ?: throw Util.missingProperty(
                "DEBIT_PERI_KOD", "DEBIT_PERI_KOD", reader
            ),
            depaAvslDatum = depaAvslDatum ?: throw Util.missingProperty(
                "DEPA_AVSL_DATUM", "DEPA_AVSL_DATUM", reader
            ),
            depaAvslKod = depaAvslKod ?: throw Util.missingProperty(
                "DEPA_AVSL_KOD", "DEPA_AVSL_KOD", reader
            ),
            depaAvslUserId = depaAvslUserId ?: throw Util.missingProperty(
                "DEPA_AVSL_USER_ID", "DEPA_AVSL_USER_ID", reader
            ),
            depaBen = depaBen ?: throw Util.missingProperty(
                "DEPA_BEN", "DEPA_BEN", reader
            ),
            depaEmFl = depaEmFl ?: throw Util.missingProperty(
                "DEPA_EM_FL", "DEPA_EM_FL", reader
            ),
            depaEmInstrKod = depaEmInstrKod ?: throw Util.missingProperty(
                "DEPA_EM_INSTR_KOD", "DEPA_EM_INSTR_KOD", reader
            ),
            depaKortNamn = depaKortNamn ?: throw Util.missingProperty(
                "DEPA_KORT_NAMN", "DEPA_KORT_NAMN", reader
            ),
            depaNr = depaNr ?: throw Util.missingProperty("DEPA_NR", "DEPA_NR", reader),
            depaOppnDatum = depaOppnDatum ?: throw Util.missingProperty(
                "DEPA_OPPN_DATUM", "DEPA_OPPN_DATUM", reader
            ),
            depaReskId = depaReskId ?: throw Util.missingProperty(
                "DEPA_RESK_ID", "DEPA_RESK_ID", reader
            ),
            depaSparradKod = depaSparradKod ?: throw Util.missingProperty(
                "DEPA_SPARRAD_KOD", "DEPA_SPARRAD_KOD", reader
            ),
            depaTypKod = depaTypKod ?: throw Util.missingProperty(
                "DEPA_TYP_KOD", "DEPA_TYP_KOD", reader
            ),
            fastPris = fastPris ?: throw Util.missingProperty("FAST_PRIS", "FAST_PRIS", reader),
            forandLopnr = forandLopnr ?: throw Util.missingProperty(
                "FORAND_LOPNR", "FORAND_LOPNR", reader
            ),
            forvKtoAvtalKod = forvKtoAvtalKod ?: throw Util.missingProperty(
                "FORV_KTO_AVTAL_KOD", "FORV_KTO_AVTAL_KOD", reader
            ),
            forvaltAgaregKod = forvaltAgaregKod ?: throw Util.missingProperty(
                "FORVALT_AGAREG_KOD", "FORVALT_AGAREG_KOD", reader
            ),
            huvudDepaId1 = huvudDepaId1 ?: throw Util.missingProperty(
                "HUVUD_DEPA_ID_1", "HUVUD_DEPA_ID_1", reader
            ),
            kupSkattSats = kupSkattSats ?: throw Util.missingProperty(
                "KUP_SKATT_SATS", "KUP_SKATT_SATS", reader
            ),
            minPris = minPris ?: throw Util.missingProperty("MIN_PRIS", "MIN_PRIS", reader),
            momsBefriadFl = momsBefriadFl ?: throw Util.missingProperty(
                "MOMS_BEFRIAD_FL", "MOMS_BEFRIAD_FL", reader
            ),
            orgEnhetKod = orgEnhetKod ?: throw Util.missingProperty(
                "ORG_ENHET_KOD", "ORG_ENHET_KOD", reader
            ),
            porseAnslDatum = porseAnslDatum ?: throw Util.missingProperty(
                "PORSE_ANSL_DATUM", "PORSE_ANSL_DATUM", reader
            ),
            porseAvslDatum = porseAvslDatum ?: throw Util.missingProperty(
                "PORSE_AVSL_DATUM", "PORSE_AVSL_DATUM", reader
            ),
            radgBen = radgBen ?: throw Util.missingProperty("RADG_BEN", "RADG_BEN", reader),
            radgId = radgId ?: throw Util.missingProperty("RADG_ID", "RADG_ID", reader),
            radgTfn = radgTfn ?: throw Util.missingProperty("RADG_TFN", "RADG_TFN", reader),
            resst = resst ?: throw Util.missingProperty("RESST", "RESST", reader),
            riskKundFomexFl = riskKundFomexFl ?: throw Util.missingProperty(
                "RISK_KUND_FOMEX_FL", "RISK_KUND_FOMEX_FL", reader
            ),
            rowId = rowId ?: throw Util.missingProperty("ROW_ID", "ROW_ID", reader),
            sakDepaId1 = sakDepaId1 ?: throw Util.missingProperty(
                "SAK_DEPA_ID_1", "SAK_DEPA_ID_1", reader
            ),
            sekrKod = sekrKod ?: throw Util.missingProperty("SEKR_KOD", "SEKR_KOD", reader),
            senAviseratDatum = senAviseratDatum ?: throw Util.missingProperty(
                "SEN_AVISERAT_DATUM", "SEN_AVISERAT_DATUM", reader
            ),
            senDebitAvgPeri = senDebitAvgPeri ?: throw Util.missingProperty(
                "SEN_DEBIT_AVG_PERI", "SEN_DEBIT_AVG_PERI", reader
            ),
            senasteLoggDatum = senasteLoggDatum ?: throw Util.missingProperty(
                "SENASTE_LOGG_DATUM", "SENASTE_LOGG_DATUM", reader
            ),
            sparrInstrKod = sparrInstrKod ?: throw Util.missingProperty(
                "SPARR_INSTR_KOD", "SPARR_INSTR_KOD", reader
            ),
            sparrLimit = sparrLimit ?: throw Util.missingProperty(
                "SPARR_LIMIT", "SPARR_LIMIT", reader
            ),
            sparrOverskjBel = sparrOverskjBel ?: throw Util.missingProperty(
                "SPARR_OVERSKJ_BEL", "SPARR_OVERSKJ_BEL", reader
            ),
            sperrLimitFl = sperrLimitFl ?: throw Util.missingProperty(
                "SPERR_LIMIT_FL", "SPERR_LIMIT_FL", reader
            ),
            valKurPriTyKod = valKurPriTyKod ?: throw Util.missingProperty(
                "VAL_KUR_PRI_TY_KOD", "VAL_KUR_PRI_TY_KOD", reader
            ),
            valKursPrioBel = valKursPrioBel ?: throw Util.missingProperty(
                "VAL_KURS_PRIO_BEL", "VAL_KURS_PRIO_BEL", reader
            ),
            villkoradLeverFl = villkoradLeverFl ?: throw Util.missingProperty(
                "VILLKORAD_LEVER_FL", "VILLKORAD_LEVER_FL", reader
            )
        )
    }

    /**
     * Writes value_ as one JSON object holding all 56 keys in the same order as the options table,
     * using the same three shared adapters as fromJson, so its output can be read back by
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: PCBW082?) {
        // This adapter only writes non-null values; a null PCBW082 fails with a
        // NullPointerException whose message points the caller to nullSafe(), which wraps the
        // adapter so null is written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each writer.name call must be followed by exactly one value write before the next name,
        // so the name and toJson calls below come in pairs; dropping or reordering one half of a
        // pair leaves the writer in the wrong state and it throws.
        writer.beginObject()
        // Every key is written unconditionally, so the output always holds every key that fromJson
        // requires; a field whose value the adapter writes as JSON null would still be rejected by
        // fromJson when read back.
        writer.name("ALLA_ARSREDOV_FL")
        longAdapter.toJson(writer, value_.allaArsredovFl)
        writer.name("ALLA_AVGIFT_TJ_FL")
        longAdapter.toJson(writer, value_.allaAvgiftTjFl)
        writer.name("ALLA_AVKAST_BER_FL")
        longAdapter.toJson(writer, value_.allaAvkastBerFl)
        writer.name("ALLA_BOLSTAM_FL")
        longAdapter.toJson(writer, value_.allaBolstamFl)
        writer.name("ALLA_INFOM_UTD_FL")
        longAdapter.toJson(writer, value_.allaInfomUtdFl)
        writer.name("ALLA_INSTIT_TIL_FL")
        longAdapter.toJson(writer, value_.allaInstitTilFl)
        writer.name("ALLA_ROSTR_REG_FL")
        longAdapter.toJson(writer, value_.allaRostrRegFl)
        writer.name("ALLA_VPNAMN_TIL_FL")
        longAdapter.toJson(writer, value_.allaVpnamnTilFl)
        writer.name("ALLA_VPTYP_TILL_FL")
        longAdapter.toJson(writer, value_.allaVptypTillFl)
        writer.name("ARSREDOV_FONDER_FL")
        longAdapter.toJson(writer, value_.arsredovFonderFl)
        writer.name("AVGIFT_TYP_KOD")
        longAdapter.toJson(writer, value_.avgiftTypKod)
        writer.name("AVV_TRANS_PRIS_FL")
        longAdapter.toJson(writer, value_.avvTransPrisFl)
        writer.name("AVV_UTDATA_PRIS_FL")
        longAdapter.toJson(writer, value_.avvUtdataPrisFl)
        writer.name("AVV_VARDE_PRIS_FL")
        longAdapter.toJson(writer, value_.avvVardePrisFl)
        writer.name("DEBIT_PERI_KOD")
        longAdapter.toJson(writer, value_.debitPeriKod)
        writer.name("DEPA_AVSL_DATUM")
        stringAdapter.toJson(writer, value_.depaAvslDatum)
        writer.name("DEPA_AVSL_KOD")
        longAdapter.toJson(writer, value_.depaAvslKod)
        writer.name("DEPA_AVSL_USER_ID")
        stringAdapter.toJson(writer, value_.depaAvslUserId)
        writer.name("DEPA_BEN")
        stringAdapter.toJson(writer, value_.depaBen)
        writer.name("DEPA_EM_FL")
        longAdapter.toJson(writer, value_.depaEmFl)
        writer.name("DEPA_EM_INSTR_KOD")
        longAdapter.toJson(writer, value_.depaEmInstrKod)
        writer.name("DEPA_KORT_NAMN")
        stringAdapter.toJson(writer, value_.depaKortNamn)
        writer.name("DEPA_NR")
        longAdapter.toJson(writer, value_.depaNr)
        writer.name("DEPA_OPPN_DATUM")
        stringAdapter.toJson(writer, value_.depaOppnDatum)
        writer.name("DEPA_RESK_ID")
        longAdapter.toJson(writer, value_.depaReskId)
        writer.name("DEPA_SPARRAD_KOD")
        longAdapter.toJson(writer, value_.depaSparradKod)
        writer.name("DEPA_TYP_KOD")
        longAdapter.toJson(writer, value_.depaTypKod)
        writer.name("FAST_PRIS")
        // Decimal output format, such as scale and whether it is written as a number or a string,
        // is whatever the registered BigDecimal adapter produces.
        bigDecimalAdapter.toJson(writer, value_.fastPris)
        writer.name("FORAND_LOPNR")
        longAdapter.toJson(writer, value_.forandLopnr)
        writer.name("FORV_KTO_AVTAL_KOD")
        longAdapter.toJson(writer, value_.forvKtoAvtalKod)
        writer.name("FORVALT_AGAREG_KOD")
        longAdapter.toJson(writer, value_.forvaltAgaregKod)
        writer.name("HUVUD_DEPA_ID_1")
        stringAdapter.toJson(writer, value_.huvudDepaId1)
        writer.name("KUP_SKATT_SATS")
        bigDecimalAdapter.toJson(writer, value_.kupSkattSats)
        writer.name("MIN_PRIS")
        bigDecimalAdapter.toJson(writer, value_.minPris)
        writer.name("MOMS_BEFRIAD_FL")
        longAdapter.toJson(writer, value_.momsBefriadFl)
        writer.name("ORG_ENHET_KOD")
        longAdapter.toJson(writer, value_.orgEnhetKod)
        writer.name("PORSE_ANSL_DATUM")
        stringAdapter.toJson(writer, value_.porseAnslDatum)
        writer.name("PORSE_AVSL_DATUM")
        stringAdapter.toJson(writer, value_.porseAvslDatum)
        writer.name("RADG_BEN")
        stringAdapter.toJson(writer, value_.radgBen)
        writer.name("RADG_ID")
        stringAdapter.toJson(writer, value_.radgId)
        writer.name("RADG_TFN")
        stringAdapter.toJson(writer, value_.radgTfn)
        writer.name("RESST")
        longAdapter.toJson(writer, value_.resst)
        writer.name("RISK_KUND_FOMEX_FL")
        longAdapter.toJson(writer, value_.riskKundFomexFl)
        writer.name("ROW_ID")
        longAdapter.toJson(writer, value_.rowId)
        writer.name("SAK_DEPA_ID_1")
        stringAdapter.toJson(writer, value_.sakDepaId1)
        writer.name("SEKR_KOD")
        longAdapter.toJson(writer, value_.sekrKod)
        writer.name("SEN_AVISERAT_DATUM")
        stringAdapter.toJson(writer, value_.senAviseratDatum)
        writer.name("SEN_DEBIT_AVG_PERI")
        longAdapter.toJson(writer, value_.senDebitAvgPeri)
        writer.name("SENASTE_LOGG_DATUM")
        stringAdapter.toJson(writer, value_.senasteLoggDatum)
        writer.name("SPARR_INSTR_KOD")
        longAdapter.toJson(writer, value_.sparrInstrKod)
        writer.name("SPARR_LIMIT")
        bigDecimalAdapter.toJson(writer, value_.sparrLimit)
        writer.name("SPARR_OVERSKJ_BEL")
        bigDecimalAdapter.toJson(writer, value_.sparrOverskjBel)
        writer.name("SPERR_LIMIT_FL")
        longAdapter.toJson(writer, value_.sperrLimitFl)
        writer.name("VAL_KUR_PRI_TY_KOD")
        longAdapter.toJson(writer, value_.valKurPriTyKod)
        writer.name("VAL_KURS_PRIO_BEL")
        bigDecimalAdapter.toJson(writer, value_.valKursPrioBel)
        writer.name("VILLKORAD_LEVER_FL")
        longAdapter.toJson(writer, value_.villkoradLeverFl)
        // endObject closes the object opened at the start; if an earlier adapter call throws, the
        // writer is left mid-object and the caller should not reuse it.
        writer.endObject()
    }

    /**
     * Returns a fixed label naming PCBW082, used only for display such as logs and error messages,
     * not for serialization.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PCBW082)"
}
