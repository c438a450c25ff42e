package callbacks

/** What an OCR scan reports to; OcrRecognizer holds it weakly while it scans. */
interface OcrCallback
