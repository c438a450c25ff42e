/*
 * Converts PCBW3243 values to and from a JSON object whose 30 upper-case keys map one-to-one onto
 * its properties. Three delegate adapters, for Long, String and BigDecimal, are looked up once
 * from the Moshi instance when this adapter is constructed, and both directions share them.
 * fromJson walks the object's keys in any order. It routes each known key, by its index in
 * options, to the matching delegate and skips unknown keys. It rejects a JSON null at once,
 * rejects a missing key after the closing brace, and then builds the object, while toJson writes
 * the same 30 keys in the fixed order of options.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

@Suppress("DEPRECATION")
internal class PCBW3243JsonAdapter(moshi: Moshi) : JsonAdapter<PCBW3243>() {
    /**
     * The position of each name here is the number selectName returns and the when branch fromJson
     * takes. CARD_NO is the fifth entry, so it yields 4 and lands in the cardNo branch. Inserting
     * or reordering a name shifts every later index, so the branches must be renumbered to match.
     * Options encodes the names up front so that keys can be matched without first decoding each
     * one into a new String.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ADV_AMT",
        "ADV_AMT_CURR_CODE",
        "ADVICE_ID",
        "AMT_DEC_QUANT",
        "CARD_NO",
        "CONV_RATE_QUANT",
        "CURR_MARKUP_PERC",
        "DUE_DATE",
        "EXT_ACCOUNT_NO",
        "FAKTURA_NR",
        "IN_BAL_AMT",
        "INVOICE_DATE",
        "INVOICE_TYPE_CODE",
        "ORIG_AMT",
        "ORIG_AMT_CURR_CODE",
        "ORIG_AMT_DATE",
        "ORIG_AMT_DEC_QUANT",
        "OUT_BAL_AMT",
        "POSTING_DATE",
        "ROUND_OF_AMT",
        "ROW_ID",
        "SE_CITY_NAME",
        "SE_NAME",
        "TOTAL_ADVICE_AMT",
        "TOTAL_MIN_DUE_AMT",
        "TRANS_ID",
        "TRANS_SUBTYPE_CODE",
        "TRANS_TYP",
        "TRANS_TYPE_CODE",
        "VAT_AMT",
    )

    /**
     * One primitive long adapter serves all 13 Long properties. "ADV_AMT" is only the first of
     * them and is used by Moshi when it reports a failed lookup. With Moshi's built-in long
     * adapter, reading goes through nextLong, so a number such as 12.5 is rejected rather than
     * rounded.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "ADV_AMT",
    )

    /**
     * Shared by all 11 String properties, the date and code keys included. Values are kept exactly
     * as read, so DUE_DATE, INVOICE_DATE, ORIG_AMT_DATE and POSTING_DATE are not parsed or checked
     * for any format here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "ADV_AMT_CURR_CODE",
    )

    /**
     * Shared by the 6 BigDecimal properties. The Moshi instance passed in has to be able to supply
     * an adapter for BigDecimal, otherwise this initialiser throws while the adapter is being
     * constructed.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(), "CONV_RATE_QUANT",
    )

    /**
     * Builds one PCBW3243 from one JSON object, or throws. Keys may arrive in any order, and a
     * repeated key overwrites the earlier value because each branch just reassigns its local. A
     * JSON null for a known key fails immediately, while an absent key is only noticed after the
     * whole object has been read. For example, {"ADV_AMT": 5} passes the loop but then fails on
     * ADV_AMT_CURR_CODE, the first unmet entry in options order.
     */
    @Suppress("VariableNaming")
    override fun fromJson(reader: JsonReader): PCBW3243 {
        // The input must be a JSON object; an array or a scalar here makes beginObject throw
        // before any field is read.
        reader.beginObject()
        // Each local stays null until its key is read, so null means "not seen yet". The null test
        // inside every branch ensures an assigned value is never null, which lets the checks after
        // the loop treat any remaining null as an absent key.
        var advAmt: Long? = null
        var advAmtCurrCode: String? = null
        var adviceId: Long? = null
        var amtDecQuant: Long? = null
        var cardNo: String? = null
        var convRateQuant: BigDecimal? = null
        var currMarkupPerc: BigDecimal? = null
        var dueDate: String? = null
        var extAccountNo: String? = null
        var fakturaNr: Long? = null
        var inBalAmt: BigDecimal? = null
        var invoiceDate: String? = null
        var invoiceTypeCode: Long? = null
        var origAmt: Long? = null
        var origAmtCurrCode: String? = null
        var origAmtDate: String? = null
        var origAmtDecQuant: Long? = null
        var outBalAmt: BigDecimal? = null
        var postingDate: String? = null
        var roundOfAmt: Long? = null
        var rowId: Long? = null
        var seCityName: String? = null
        var seName: String? = null
        var totalAdviceAmt: BigDecimal? = null
        var totalMinDueAmt: BigDecimal? = null
        var transId: Long? = null
        var transSubtypeCode: Long? = null
        var transTyp: String? = null
        var transTypeCode: Long? = null
        var vatAmt: Long? = null

        // hasNext turns false at the object's closing brace, so this loop runs once per name/value
        // pair.
        while (reader.hasNext()) {
            // selectName consumes the name only when it matches an entry in options, and then
            // returns that entry's index. On no match it returns -1 and leaves the name unread,
            // which is why the -1 branch must skip the name before the value. The when has no else
            // branch, so an options entry without its own branch would leave its value unread and
            // put the stream out of step.
            when (reader.selectName(options)) {
                0 -> {
                    // The delegate reads the value, and the test after it turns a JSON null into
                    // an exception that names the property and the reader's current path. Every
                    // branch below repeats this pattern with its own key and delegate.
                    advAmt = longAdapter.fromJson(reader)
                    if (advAmt == null) {
                        throw Util.unexpectedNull(
                            "ADV_AMT",
                            "ADV_AMT",
                            reader,
                        )
                    }
                }

                1 -> {
                    // String keys take the same path through stringAdapter; only null is rejected,
                    // and no length or content check is made.
                    advAmtCurrCode = stringAdapter.fromJson(reader)
                    if (advAmtCurrCode == null) {
                        throw Util.unexpectedNull(
                            "ADV_AMT_CURR_CODE",
                            "ADV_AMT_CURR_CODE",
                            reader,
                        )
                    }
                }

                2 -> {
                    adviceId = longAdapter.fromJson(reader)
                    if (adviceId == null) {
                        throw Util.unexpectedNull(
                            "ADVICE_ID",
                            "ADVICE_ID",
                            reader,
                        )
                    }
                }

                3 -> {
                    amtDecQuant = longAdapter.fromJson(reader)
                    if (amtDecQuant == null) {
                        throw Util.unexpectedNull(
                            "AMT_DEC_QUANT",
                            "AMT_DEC_QUANT",
                            reader,
                        )
                    }
                }

                4 -> {
                    cardNo = stringAdapter.fromJson(reader)
                    if (cardNo == null) {
                        throw Util.unexpectedNull(
                            "CARD_NO",
                            "CARD_NO",
                            reader,
                        )
                    }
                }

                5 -> {
                    convRateQuant = bigDecimalAdapter.fromJson(reader)
                    if (convRateQuant == null) {
                        throw Util.unexpectedNull(
                            "CONV_RATE_QUANT",
                            "CONV_RATE_QUANT",
                            reader,
                        )
                    }
                }

                6 -> {
                    currMarkupPerc = bigDecimalAdapter.fromJson(reader)
                    if (currMarkupPerc == null) {
                        throw Util.unexpectedNull(
                            "CURR_MARKUP_PERC",
                            "CURR_MARKUP_PERC",
                            reader,
                        )
                    }
                }

                7 -> {
                    dueDate = stringAdapter.fromJson(reader)
                    if (dueDate == null) {
                        throw Util.unexpectedNull(
                            "DUE_DATE",
                            "DUE_DATE",
                            reader,
                        )
                    }
                }

                8 -> {
                    extAccountNo = stringAdapter.fromJson(reader)
                    if (extAccountNo == null) {
                        throw Util.unexpectedNull(
                            "EXT_ACCOUNT_NO",
                            "EXT_ACCOUNT_NO",
                            reader,
                        )
                    }
                }

                9 -> {
                    fakturaNr = longAdapter.fromJson(reader)
                    if (fakturaNr == null) {
                        throw Util.unexpectedNull(
                            "FAKTURA_NR",
                            "FAKTURA_NR",
                            reader,
                        )
                    }
                }

                10 -> {
                    inBalAmt = bigDecimalAdapter.fromJson(reader)
                    if (inBalAmt == null) {
                        throw Util.unexpectedNull(
                            "IN_BAL_AMT",
                            "IN_BAL_AMT",
                            reader,
                        )
                    }
                }

                11 -> {
                    invoiceDate = stringAdapter.fromJson(reader)
                    if (invoiceDate == null) {
                        throw Util.unexpectedNull(
                            "INVOICE_DATE",
                            "INVOICE_DATE",
                            reader,
                        )
                    }
                }

                12 -> {
                    invoiceTypeCode = longAdapter.fromJson(reader)
                    if (invoiceTypeCode == null) {
                        throw Util.unexpectedNull(
                            "INVOICE_TYPE_CODE",
                            "INVOICE_TYPE_CODE",
                            reader,
                        )
                    }
                }

                13 -> {
                    // ORIG_AMT is read as a Long while IN_BAL_AMT and OUT_BAL_AMT go through
                    // BigDecimal. Changing a property's type means switching its delegate both
                    // here and in toJson, and possibly adding a new adapter field.
                    origAmt = longAdapter.fromJson(reader)
                    if (origAmt == null) {
                        throw Util.unexpectedNull(
                            "ORIG_AMT",
                            "ORIG_AMT",
                            reader,
                        )
                    }
                }

                14 -> {
                    origAmtCurrCode = stringAdapter.fromJson(reader)
                    if (origAmtCurrCode == null) {
                        throw Util.unexpectedNull(
                            "ORIG_AMT_CURR_CODE",
                            "ORIG_AMT_CURR_CODE",
                            reader,
                        )
                    }
                }

                15 -> {
                    origAmtDate = stringAdapter.fromJson(reader)
                    if (origAmtDate == null) {
                        throw Util.unexpectedNull(
                            "ORIG_AMT_DATE",
                            "ORIG_AMT_DATE",
                            reader,
                        )
                    }
                }

                16 -> {
                    origAmtDecQuant = longAdapter.fromJson(reader)
                    if (origAmtDecQuant == null) {
                        throw Util.unexpectedNull(
                            "ORIG_AMT_DEC_QUANT",
                            "ORIG_AMT_DEC_QUANT",
                            reader,
                        )
                    }
                }

                17 -> {
                    outBalAmt = bigDecimalAdapter.fromJson(reader)
                    if (outBalAmt == null) {
                        throw Util.unexpectedNull(
                            "OUT_BAL_AMT",
                            "OUT_BAL_AMT",
                            reader,
                        )
                    }
                }

                18 -> {
                    postingDate = stringAdapter.fromJson(reader)
                    if (postingDate == null) {
                        throw Util.unexpectedNull(
                            "POSTING_DATE",
                            "POSTING_DATE",
                            reader,
                        )
                    }
                }

                19 -> {
                    roundOfAmt = longAdapter.fromJson(reader)
                    if (roundOfAmt == null) {
                        throw Util.unexpectedNull(
                            "ROUND_OF_AMT",
                            "ROUND_OF_AMT",
                            reader,
                        )
                    }
                }

                20 -> {
                    rowId = longAdapter.fromJson(reader)
                    if (rowId == null) {
                        throw Util.unexpectedNull(
                            "ROW_ID",
                            "ROW_ID",
                            reader,
                        )
                    }
                }

                21 -> {
                    seCityName = stringAdapter.fromJson(reader)
                    if (seCityName == null) {
                        throw Util.unexpectedNull(
                            "SE_CITY_NAME",
                            "SE_CITY_NAME",
                            reader,
                        )
                    }
                }

                22 -> {
                    seName = stringAdapter.fromJson(reader)
                    if (seName == null) {
                        throw Util.unexpectedNull(
                            "SE_NAME",
                            "SE_NAME",
                            reader,
                        )
                    }
                }

                23 -> {
                    totalAdviceAmt = bigDecimalAdapter.fromJson(reader)
                    if (totalAdviceAmt == null) {
                        throw Util.unexpectedNull(
                            "TOTAL_ADVICE_AMT",
                            "TOTAL_ADVICE_AMT",
                            reader,
                        )
                    }
                }

                24 -> {
                    totalMinDueAmt = bigDecimalAdapter.fromJson(reader)
                    if (totalMinDueAmt == null) {
                        throw Util.unexpectedNull(
                            "TOTAL_MIN_DUE_AMT",
                            "TOTAL_MIN_DUE_AMT",
                            reader,
                        )
                    }
                }

                25 -> {
                    transId = longAdapter.fromJson(reader)
                    if (transId == null) {
                        throw Util.unexpectedNull(
                            "TRANS_ID",
                            "TRANS_ID",
                            reader,
                        )
                    }
                }

                26 -> {
                    transSubtypeCode = longAdapter.fromJson(reader)
                    if (transSubtypeCode == null) {
                        throw Util.unexpectedNull(
                            "TRANS_SUBTYPE_CODE",
                            "TRANS_SUBTYPE_CODE",
                            reader,
                        )
                    }
                }

                27 -> {
                    // TRANS_TYP is a String while TRANS_TYPE_CODE below is a Long. The two keys
                    // differ only by suffix and are easy to swap by mistake when editing.
                    transTyp = stringAdapter.fromJson(reader)
                    if (transTyp == null) {
                        throw Util.unexpectedNull(
                            "TRANS_TYP",
                            "TRANS_TYP",
                            reader,
                        )
                    }
                }

                28 -> {
                    transTypeCode = longAdapter.fromJson(reader)
                    if (transTypeCode == null) {
                        throw Util.unexpectedNull(
                            "TRANS_TYPE_CODE",
                            "TRANS_TYPE_CODE",
                            reader,
                        )
                    }
                }

                29 -> {
                    // Index 29 is the last entry in options. A key appended to options would get
                    // index 30 and needs a branch of its own here, plus a local, a
                    // missing-property check and a write in toJson.
                    vatAmt = longAdapter.fromJson(reader)
                    if (vatAmt == null) {
                        throw Util.unexpectedNull(
                            "VAT_AMT",
                            "VAT_AMT",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace. Only then is it known that no more keys will come,
        // so the required-field checks must follow it rather than run inside the loop.
        reader.endObject()
        // These checks run in options order and stop at the first absent key, so the error names a
        // single property even when several are missing. For an empty object {} the error reports
        // ADV_AMT.
        if (advAmt == null) {
            throw Util.missingProperty("ADV_AMT", "ADV_AMT", reader)
        }
        if (advAmtCurrCode == null) {
            throw Util.missingProperty(
                "ADV_AMT_CURR_CODE",
                "ADV_AMT_CURR_CODE",
                reader,
            )
        }
        if (adviceId == null) {
            throw Util.missingProperty("ADVICE_ID", "ADVICE_ID", reader)
        }
        if (amtDecQuant == null) {
            throw Util.missingProperty("AMT_DEC_QUANT", "AMT_DEC_QUANT", reader)
        }
        if (cardNo == null) {
            throw Util.missingProperty("CARD_NO", "CARD_NO", reader)
        }
        if (convRateQuant == null) {
            throw Util.missingProperty(
                "CONV_RATE_QUANT",
                "CONV_RATE_QUANT",
                reader,
            )
        }
        if (currMarkupPerc == null) {
            throw Util.missingProperty(
                "CURR_MARKUP_PERC",
                "CURR_MARKUP_PERC",
                reader,
            )
        }
        if (dueDate == null) {
            throw Util.missingProperty("DUE_DATE", "DUE_DATE", reader)
        }
        if (extAccountNo == null) {
            throw Util.missingProperty(
                "EXT_ACCOUNT_NO",
                "EXT_ACCOUNT_NO",
                reader,
            )
        }
        if (fakturaNr == null) {
            throw Util.missingProperty("FAKTURA_NR", "FAKTURA_NR", reader)
        }
        if (inBalAmt == null) {
            throw Util.missingProperty("IN_BAL_AMT", "IN_BAL_AMT", reader)
        }
        if (invoiceDate == null) {
            throw Util.missingProperty("INVOICE_DATE", "INVOICE_DATE", reader)
        }
        if (invoiceTypeCode == null) {
            throw Util.missingProperty(
                "INVOICE_TYPE_CODE",
                "INVOICE_TYPE_CODE",
                reader,
            )
        }
        if (origAmt == null) {
            throw Util.missingProperty("ORIG_AMT", "ORIG_AMT", reader)
        }
        if (origAmtCurrCode == null) {
            throw Util.missingProperty(
                "ORIG_AMT_CURR_CODE",
                "ORIG_AMT_CURR_CODE",
                reader,
            )
        }
        if (origAmtDate == null) {
            throw Util.missingProperty(
                "ORIG_AMT_DATE",
                "ORIG_AMT_DATE",
                reader,
            )
        }
        if (origAmtDecQuant == null) {
            throw Util.missingProperty(
                "ORIG_AMT_DEC_QUANT",
                "ORIG_AMT_DEC_QUANT",
                reader,
            )
        }
        if (outBalAmt == null) {
            throw Util.missingProperty("OUT_BAL_AMT", "OUT_BAL_AMT", reader)
        }
        if (postingDate == null) {
            throw Util.missingProperty(
                "POSTING_DATE",
                "POSTING_DATE",
                reader,
            )
        }
        if (roundOfAmt == null) {
            throw Util.missingProperty("ROUND_OF_AMT", "ROUND_OF_AMT", reader)
        }
        if (rowId == null) {
            throw Util.missingProperty("ROW_ID", "ROW_ID", reader)
        }
        if (seCityName == null) {
            throw Util.missingProperty("SE_CITY_NAME", "SE_CITY_NAME", reader)
        }
        if (seName == null) {
            throw Util.missingProperty("SE_NAME", "SE_NAME", reader)
        }
        if (totalAdviceAmt == null) {
            throw Util.missingProperty(
                "TOTAL_ADVICE_AMT",
                "TOTAL_ADVICE_AMT",
                reader,
            )
        }
        if (totalMinDueAmt == null) {
            throw Util.missingProperty(
                "TOTAL_MIN_DUE_AMT",
                "TOTAL_MIN_DUE_AMT",
                reader,
            )
        }
        if (transId == null) {
            throw Util.missingProperty("TRANS_ID", "TRANS_ID", reader)
        }
        if (transSubtypeCode == null) {
            throw Util.missingProperty(
                "TRANS_SUBTYPE_CODE",
                "TRANS_SUBTYPE_CODE",
                reader,
            )
        }
        if (transTyp == null) {
            throw Util.missingProperty("TRANS_TYP", "TRANS_TYP", reader)
        }
        if (transTypeCode == null) {
            throw Util.missingProperty(
                "TRANS_TYPE_CODE",
                "TRANS_TYPE_CODE",
                reader,
            )
        }
        // Passing this last check means all 30 keys were present with non-null values.
        if (vatAmt == null) {
            throw Util.missingProperty("VAT_AMT", "VAT_AMT", reader)
        }
        // Every local has been smart-cast to a non-null type by the throws above, so each can be
        // passed directly as a named argument.
        return PCBW3243(
            advAmt = advAmt,
            advAmtCurrCode = advAmtCurrCode,
            adviceId = adviceId,
            amtDecQuant = amtDecQuant,
            cardNo = cardNo,
            convRateQuant = convRateQuant,
            currMarkupPerc = currMarkupPerc,
            dueDate = dueDate,
            extAccountNo = extAccountNo,
            fakturaNr = fakturaNr,
            inBalAmt = inBalAmt,
            invoiceDate = invoiceDate,
            invoiceTypeCode = invoiceTypeCode,
            origAmt = origAmt,
            origAmtCurrCode = origAmtCurrCode,
            origAmtDate = origAmtDate,
            origAmtDecQuant = origAmtDecQuant,
            outBalAmt = outBalAmt,
            postingDate = postingDate,
            roundOfAmt = roundOfAmt,
            rowId = rowId,
            seCityName = seCityName,
            seName = seName,
            totalAdviceAmt = totalAdviceAmt,
            totalMinDueAmt = totalMinDueAmt,
            transId = transId,
            transSubtypeCode = transSubtypeCode,
            transTyp = transTyp,
            transTypeCode = transTypeCode,
            vatAmt = vatAmt,
        )
    }

    /**
     * Writes exactly one object per call with all 30 keys in options order, through the same
     * shared delegates used for reading. Every key that fromJson requires therefore appears in the
     * output. Key order is fixed here even though reading accepts any order.
     */
    @Suppress("VariableNaming")
    override fun toJson(writer: JsonWriter, value: PCBW3243?) {
        // Null cannot be written as an object here. Wrapping this adapter with nullSafe() lets the
        // wrapper emit JSON null itself, so null never reaches this method.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Each name call must be followed by exactly one value write, which the delegate's toJson
        // supplies. If a value is left out, the writer is still waiting for one and the next name
        // call fails.
        writer.name("ADV_AMT")
        longAdapter.toJson(writer, value.advAmt)
        writer.name("ADV_AMT_CURR_CODE")
        stringAdapter.toJson(writer, value.advAmtCurrCode)
        writer.name("ADVICE_ID")
        longAdapter.toJson(writer, value.adviceId)
        writer.name("AMT_DEC_QUANT")
        longAdapter.toJson(writer, value.amtDecQuant)
        writer.name("CARD_NO")
        stringAdapter.toJson(writer, value.cardNo)
        writer.name("CONV_RATE_QUANT")
        // BigDecimal values are written by the same delegate that reads them, so their exact
        // number form depends on the adapter the Moshi instance supplies.
        bigDecimalAdapter.toJson(writer, value.convRateQuant)
        writer.name("CURR_MARKUP_PERC")
        bigDecimalAdapter.toJson(writer, value.currMarkupPerc)
        writer.name("DUE_DATE")
        stringAdapter.toJson(writer, value.dueDate)
        writer.name("EXT_ACCOUNT_NO")
        stringAdapter.toJson(writer, value.extAccountNo)
        writer.name("FAKTURA_NR")
        longAdapter.toJson(writer, value.fakturaNr)
        writer.name("IN_BAL_AMT")
        bigDecimalAdapter.toJson(writer, value.inBalAmt)
        writer.name("INVOICE_DATE")
        stringAdapter.toJson(writer, value.invoiceDate)
        writer.name("INVOICE_TYPE_CODE")
        longAdapter.toJson(writer, value.invoiceTypeCode)
        writer.name("ORIG_AMT")
        longAdapter.toJson(writer, value.origAmt)
        writer.name("ORIG_AMT_CURR_CODE")
        stringAdapter.toJson(writer, value.origAmtCurrCode)
        writer.name("ORIG_AMT_DATE")
        stringAdapter.toJson(writer, value.origAmtDate)
        writer.name("ORIG_AMT_DEC_QUANT")
        longAdapter.toJson(writer, value.origAmtDecQuant)
        writer.name("OUT_BAL_AMT")
        bigDecimalAdapter.toJson(writer, value.outBalAmt)
        writer.name("POSTING_DATE")
        stringAdapter.toJson(writer, value.postingDate)
        writer.name("ROUND_OF_AMT")
        longAdapter.toJson(writer, value.roundOfAmt)
        writer.name("ROW_ID")
        longAdapter.toJson(writer, value.rowId)
        writer.name("SE_CITY_NAME")
        stringAdapter.toJson(writer, value.seCityName)
        writer.name("SE_NAME")
        stringAdapter.toJson(writer, value.seName)
        writer.name("TOTAL_ADVICE_AMT")
        bigDecimalAdapter.toJson(writer, value.totalAdviceAmt)
        writer.name("TOTAL_MIN_DUE_AMT")
        bigDecimalAdapter.toJson(writer, value.totalMinDueAmt)
        writer.name("TRANS_ID")
        longAdapter.toJson(writer, value.transId)
        writer.name("TRANS_SUBTYPE_CODE")
        longAdapter.toJson(writer, value.transSubtypeCode)
        writer.name("TRANS_TYP")
        stringAdapter.toJson(writer, value.transTyp)
        writer.name("TRANS_TYPE_CODE")
        longAdapter.toJson(writer, value.transTypeCode)
        writer.name("VAT_AMT")
        longAdapter.toJson(writer, value.vatAmt)
        // Closes the object opened by beginObject above; the two calls must stay paired.
        writer.endObject()
    }

    /**
     * The capacity of 30 equals the length of the fixed label, so the builder never has to grow.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(PCBW3243)")
    }
}
