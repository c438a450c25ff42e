/*
 * Runs one recognizer scan of a frame's bytes with the settings for the fragment's current scan
 * mode. It posts any non-null result to the fragment's handler for handleScanResult, then clears
 * isScanning.
 */
package se.sollenia.core.app.payment.ocr

internal class OcrScanRunnable(
        private val fragment: OcrScannerFragment,
        private val data: ByteArray,
        private val x: Int,
        private val y: Int
) : Runnable {

    override fun run() {
        val result = fragment.recognizer.scan(
                data,
                x,
                y,
                fragment.scanSettings(fragment.scanMode),
                fragment.callbackRef,
                fragment.resultField)

        if (result != null){
            // With no handler the result is dropped. isScanning is still cleared below either way.
            fragment.handler?.post { fragment.handleScanResult(result) }
        }
        fragment.isScanning = false
    }
}
