package se.sollenia.core.app.payment.ocr

import se.sollenia.model.mas.adapter.model.SebRecipientType

class OcrTextMatcher internal constructor() {
    /**
     * One recognised candidate, with the word geometry and scan result it came from.
     * optionalTypeChange is null unless passed explicitly.
     */
    internal data class OcrMatch(val type: OcrMatch.Type,
                                 val timeStamp: Long,
                                 val match: String,
                                 val dispatchString: String,
                                 val word: OcrWordMatcher.WordMatch,
                                 val scanResult: OcrRecognizer.BarcodeScanResult,
                                 val optionalTypeChange: SebRecipientType?) {

        /**
         * Used for matches that carry no recipient type change; it passes null.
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

}
