package scanner

/**
 * The data of a scanned Swish QR code, which a [se.sollenia.core.app.payment.ocr.QRScanResult]
 * carries when the code is a Swish payment. Nothing in the program reads its fields yet.
 */
class SwishQrData
