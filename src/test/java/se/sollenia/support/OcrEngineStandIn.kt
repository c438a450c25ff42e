package se.sollenia.support

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/*
 * The host's part for the scanner (Robolectric shadows, named in robolectric.properties): the OCR engine's
 * Tesseract and Leptonica classes load Android native libraries that a JVM can't load. Their native halves
 * are left out: the engine is made without them, and a word's box keeps its numbers itself.
 */

@Implements(className = "com.googlecode.tesseract.android.TessBaseAPI", isInAndroidSdk = false)
class OcrEngineStandIn {
    @Implementation
    fun nativeConstruct(): Long = 1

    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = Unit
    }
}

@Implements(className = "com.googlecode.leptonica.android.Box", isInAndroidSdk = false)
class OcrBoxStandIn {
    private var box = IntArray(4)

    @Implementation
    fun __constructor__(x: Int, y: Int, width: Int, height: Int) {
        box = intArrayOf(x, y, width, height)
    }

    @Implementation
    fun getX() = box[0]

    @Implementation
    fun getY() = box[1]

    @Implementation
    fun getWidth() = box[2]

    @Implementation
    fun getHeight() = box[3]

    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = Unit
    }
}
