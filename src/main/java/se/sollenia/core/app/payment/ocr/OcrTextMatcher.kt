/*
 * Extracts payment fields from scanned OCR text and places each on the words it came from.
 * lineFields runs three regexes over the text. It keeps a reference or amount only when its digits
 * pass ContextUtils.isValidOcr, and a giro number only when it is recognised as bankgiro or
 * plusgiro. findMatches cuts the text into word spans from the scan's start indices and asks
 * OcrWordMatcher where each field sits. It then wraps each field in an OcrMatch stamped with one
 * shared time.
 */
package se.sollenia.core.app.payment.ocr

import se.sollenia.model.mas.adapter.model.SebRecipientType
import util.ContextUtils

class OcrTextMatcher internal constructor() {
    /**
     * Being a data class, OcrMatch equality compares all seven properties, timestamp and scan
     * result included.
     */
    internal data class OcrMatch(val type: OcrMatch.Type,
                                 val timeStamp: Long,
                                 val match: String,
                                 val dispatchString: String,
                                 val word: OcrWordMatcher.WordMatch,
                                 val scanResult: OcrRecognizer.BarcodeScanResult,
                                 val optionalTypeChange: SebRecipientType?) {

        /**
         * Builds a match with no recipient type change by passing null for optionalTypeChange.
         */
        constructor(type: OcrMatch.Type,
                    timeStamp: Long,
                    match: String,
                    dispatchString: String,
                    word: OcrWordMatcher.WordMatch,
                    scanResult: OcrRecognizer.BarcodeScanResult)
                : this(type,
                timeStamp,
                match,
                dispatchString,
                word,
                scanResult,
                null)

        enum class Type {
            OCR, BG_PG, AMOUNT
        }
    }


    /** One field of a payment slip's OCR line: where it stands in the text and what it dispatches. */
    internal class LineField(val type: OcrMatch.Type, val offset: Int, val length: Int, val dispatchString: String, val recipientType: SebRecipientType?)

    companion object {
        /**
         * Reference: 2 to 25 digits between two # marks, spaces allowed around them; group 1 holds
         * the digits.
         */
        private val referencePattern = Regex("#\\s*(\\d{2,25})\\s*#")
        /**
         * Amount: a # then kronor (1 to 9 digits), öre (2 digits) and one check digit, each
         * separated by at least one space, ending at >.
         */
        private val amountPattern = Regex("#\\s+(\\d{1,9})\\s+(\\d{2})\\s+(\\d)\\s*>")
        /**
         * Giro: 2 to 8 digits after >, followed by a two-digit type between # marks; group 1 is
         * the giro number.
         */
        private val accountPattern = Regex(">\\s*(\\d{2,8})\\s*#\\s*\\d{2}\\s*#")

        /**
         * The fields of the OCR line read off a slip (`# reference #  kronor öre check >  giro#type#`)
         * whose check digits hold: the reference, the amount (kronor,öre) and the bankgiro or
         * plusgiro number.
         */
        @JvmStatic
        internal fun lineFields(text: String): List<LineField> {
            val fields = ArrayList<LineField>()
            // The range is that of group 1, so the field covers only the digits and not the #
            // marks.
            referencePattern.find(text)?.groups?.get(1)?.takeIf { ContextUtils.isValidOcr(it.value) }?.let {
                fields.add(LineField(OcrMatch.Type.OCR, it.range.first, it.value.length, it.value, null))
            }
            amountPattern.find(text)?.let { m ->
                val (kronor, ore, check) = m.destructured
                // The check runs over the three parts joined, e.g. "150" + "00" + "5" gives
                // "150005".
                if (ContextUtils.isValidOcr(kronor + ore + check)) {
                    val start = m.groups[1]!!.range.first
                    // The field spans kronor through öre. In "# 150 00 5 >", kronor starts at 2
                    // and öre ends at 7, so the length is 6 and the dispatch string is "150,00".
                    fields.add(LineField(OcrMatch.Type.AMOUNT, start, m.groups[2]!!.range.last + 1 - start, "$kronor,$ore", null))
                }
            }
            accountPattern.find(text)?.groups?.get(1)?.let {
                // Bankgiro is tested before plusgiro, so a number both checks accept becomes bg. A
                // number neither accepts adds no field.
                val type = when {
                    ContextUtils.isBgNumber(it.value) -> SebRecipientType.bg
                    ContextUtils.isPgNumber(it.value) -> SebRecipientType.pg
                    else -> null
                }
                if (type != null) fields.add(LineField(OcrMatch.Type.BG_PG, it.range.first, it.value.length, it.value, type))
            }
            // Fields come in reference, amount, giro order, each pattern adding at most one field
            // from its first match.
            return fields
        }

        /** The matches of one scan, each placed on the words it was read from. */
        @JvmStatic
        internal fun findMatches(result: OcrRecognizer.BarcodeScanResult): List<OcrMatch> {
            val text = result.result.text
            val starts = result.result.startIndices
            val spans = ArrayList<OcrWordMatcher.CharSpan>()
            for (i in starts.indices) {
                // Each span ends one before the next start index, and the last runs to the text
                // end. Starts 0 and 5 with text length 9 give spans (0,4) and (5,4), leaving index
                // 4 in no span.
                val end = if (i + 1 < starts.size) starts[i + 1] - 1 else text.length
                spans.add(OcrWordMatcher.CharSpan(starts[i], end - starts[i]))
            }
            // All matches of this scan share one timestamp.
            val now = System.currentTimeMillis()
            return lineFields(text).map {
                val word = OcrWordMatcher.findWordMatch(it.offset, it.length, result, spans)
                // match is the raw slice of text, while dispatchString is the value passed on,
                // such as "150,00" for an amount.
                OcrMatch(it.type, now, text.substring(it.offset, it.offset + it.length), it.dispatchString, word, result, it.recipientType)
            }
        }
    }
}
