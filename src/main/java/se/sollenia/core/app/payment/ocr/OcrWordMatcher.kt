/*
 * Maps a character range of recognised text onto the recognizer's word boxes, yielding a centre,
 * width and score for the match on screen. findWordMatch finds the spans holding the range's first
 * and last characters. It places the left and right edges inside the first and last boxes in
 * proportion to character positions, and it averages their vertical positions. The loop reads box
 * i for span i, so spans must come from the same result, as OcrTextMatcher.findMatches builds
 * them. A two-page pager adapter titled OCR and QR is nested here as well.
 */
package se.sollenia.core.app.payment.ocr

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

internal class OcrWordMatcher {
    /**
     * Mutable holder filled by findWordMatch; zeros and empty text are its values before that.
     */
    internal class WordMatch {
        var start = 0
        var centerX = 0
        var centerY = 0
        var width = 0
        var text = ""
        var confidence = 0
    }

    internal class CharSpan(val start: Int, val length: Int)

    internal class TabPagerAdapter : PagerAdapter() {
        override fun getCount() = 2

        override fun getPageTitle(position: Int) = if (position == 0) "OCR" else "QR"

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = TextView(container.context)
            container.addView(view)
            return view
        }

        /**
         * Each page's key object is its TextView itself, so an identity check matches page to
         * view.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`
    }

    companion object {

        @JvmStatic
        fun findWordMatch(offset: Int,
                          len: Int,
                          result: OcrRecognizer.BarcodeScanResult,
                          charSpans: ArrayList<CharSpan>): WordMatch {
            val match = WordMatch()
            val baseApiResult = result.result
            val text = baseApiResult.text
            // offset and len must lie within the text, or substring throws.
            val textResultMatch = text.substring(offset, offset + len)
            // Only the stored text has @ turned into spaces; the span lookup below uses the
            // unchanged offsets.
            val textRaw = textResultMatch.replace('@', ' ')
            match.start = offset
            match.text = textRaw

            // First: For lookup of matching word-spans, find the start and end spans
            // that promise to covered our length.
            var startSpanIndex = -1
            for (index in charSpans.indices) {
                val span = charSpans[index]
                // A span contains index p when start <= p < start + length. A separator index
                // between spans matches none and leaves the index at -1.
                if (offset >= span.start && offset < span.start + span.length) {
                    startSpanIndex = index
                    break
                }
            }
            // This is a character index (the match's last character), not a span index.
            val lastSpanIndex = offset + len - 1
            var endSpanIndex = -1
            for (index in charSpans.indices) {
                val span = charSpans[index]
                if (lastSpanIndex >= span.start && lastSpanIndex < span.start + span.length) {
                    endSpanIndex = index
                    break
                }
            }

            val totalSpans = endSpanIndex - startSpanIndex + 1
            // lastIndex is one past endSpanIndex, so the loop covers the first through the last
            // span inclusive. Both ends must fall inside a span; otherwise an index stays -1.
            val lastIndex = startSpanIndex + totalSpans
            var startEdgeLevel = 0
            var endEdgeLevel = 0
            var left = 0
            var top = 0
            var right = 0
            var confidence = 0

            // Populate bounding box
            for (i in startSpanIndex until lastIndex) {
                val box = baseApiResult.boxes[i]
                val boxLeft = box.x
                val boxTop = box.y
                val boxWidth = box.width
                if (i == startSpanIndex) {
                    val span = charSpans[i]
                    // The left edge moves into the first box by the share of characters before the
                    // match. Span start 10, length 5, offset 12 and width 100 give a shift of 40.
                    val startShift = (boxWidth.toFloat() * (offset - span.start) / span.length).toInt()
                    left = boxLeft + startShift
                    startEdgeLevel = boxTop
                }
                if (i == startSpanIndex + totalSpans - 1) {
                    val span = charSpans[i]
                    // This counts the end span's characters up to the match end, which equals
                    // offset + len - span.start. Example: start 10, length 5, end 13 gives 3, so
                    // width 100 gives 60.
                    val charsLeftAtEndSpan = span.length - (span.start + span.length - (offset + len))
                    val startShift = (boxWidth.toFloat() * charsLeftAtEndSpan / span.length).toInt()
                    right = boxLeft + startShift
                    endEdgeLevel = boxTop
                }
                // confidence sums startIndices[i] over the covered spans and is divided by the
                // span count afterwards.
                confidence += baseApiResult.startIndices[i]
            }

            val boxHeight = baseApiResult.boxes[startSpanIndex].height
            // Halving the first and last tops plus the first box's height gives the vertical
            // middle. Equal tops of 20 and height 40 give 40.
            top = (startEdgeLevel + endEdgeLevel + boxHeight) / 2
            // Left 140 and right 260 give centerX 200 and width 120.
            match.centerX = (left + (right - left) / 2)
            match.centerY = top
            match.width = right - left
            // Integer division, so the average is truncated.
            match.confidence = confidence / totalSpans
            return match
        }
    }
}
