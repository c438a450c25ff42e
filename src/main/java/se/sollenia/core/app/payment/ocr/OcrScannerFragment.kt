package se.sollenia.core.app.payment.ocr

import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.melsanor.apputils.camera.CameraFragment
import callbacks.OcrCallback
import com.google.android.gms.vision.barcode.Barcode
import com.googlecode.tesseract.android.TessBaseAPI
import se.sollenia.model.mas.adapter.model.SebRecipientType
import java.lang.ref.WeakReference

/**
 * The camera screen of the payment form: it shows the back camera's preview in the scan mode it
 * was started in, while scanning is on, and reports what it reads to its listener.
 */
class OcrScannerFragment : CameraFragment(), OcrCallback, SurfaceHolder.Callback {

    /** What the scanner reports to: the recipient, account and amount read off a slip, or a QR code. */
    interface OcrScannerListener {
        fun onRecipientChosen(recipient: String?, type: SebRecipientType?)
        fun onAccountNumberEntered(bcdCode: String)
        fun onBankgiroEntered(bcdCode: String)
        fun onOcrScanned(result: ScannedUsingQRCode?)
        fun onQrScanError(error: QRScanResult.SebQRInvoiceError)
    }

    /** The view that holds the camera preview. */
    internal class PreviewView(val content: SurfaceView)

    var listener: OcrScannerListener? = null
    var scanMode = 1
    val currentScanMode: Int get() = scanMode
    @Volatile internal var isScanning = false
    internal var handler: Handler? = null
    internal val callbackRef = WeakReference<OcrCallback>(this)
    private val tessApi = TessBaseAPI()
    internal val recognizer = OcrRecognizer(callbackRef, WeakReference(tessApi))
    internal lateinit var previewView: PreviewView
    /** The code the barcode reader last found in the preview, handed on with the next scan. */
    @Volatile internal var resultField: Barcode? = null
    private var scanningEnabled = true
    private var camera: Camera? by cameraController::camera

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanMode = arguments?.getInt(SCAN_MODE, scanMode) ?: scanMode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        previewView = PreviewView(SurfaceView(inflater.context).apply { holder.addCallback(this@OcrScannerFragment) })
        return previewView.content
    }

    override fun onResume() {
        super.onResume()
        handler = Handler(Looper.getMainLooper())
        setScanning(scanningEnabled)
    }

    override fun onPause() {
        stopCamera()
        handler = null
        super.onPause()
    }

    /** Starts or stops the preview; scanning stays off while a dialog covers the scanner. */
    fun setScanning(scanning: Boolean) {
        scanningEnabled = scanning
        if (!scanning) {
            stopCamera()
        } else if (isResumed && view != null && camera == null) {
            camera = runCatching { Camera.open() }.getOrNull()?.let { opened ->
                runCatching {
                    opened.setPreviewDisplay(previewView.content.holder)
                    opened.startPreview()
                    opened
                }.onFailure { opened.release() }.getOrNull()
            }
        }
    }

    private fun stopCamera() {
        camera?.run {
            stopPreview()
            release()
        }
        camera = null
    }

    /** The strip that a scan reads: {rotation, width %, height %} of the portrait preview; the OCR line is a thin band, a QR code a square. */
    internal fun scanSettings(mode: Int): IntArray = if (mode == 0) intArrayOf(90, 90, 15) else intArrayOf(90, 60, 35)

    /** Hands the fields read off a slip's OCR line to the listener. */
    internal fun handleScanResult(result: OcrRecognizer.BarcodeScanResult) {
        val listener = listener ?: return
        for (match in OcrTextMatcher.findMatches(result)) {
            when (match.type) {
                OcrTextMatcher.OcrMatch.Type.BG_PG -> listener.onRecipientChosen(match.dispatchString, match.optionalTypeChange)
                OcrTextMatcher.OcrMatch.Type.OCR -> listener.onAccountNumberEntered(match.dispatchString)
                OcrTextMatcher.OcrMatch.Type.AMOUNT -> listener.onBankgiroEntered(match.dispatchString)
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.setPreviewDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) = stopCamera()

    companion object {
        private const val SCAN_MODE = "saved_current_scan_mode"

        /** Stops the preview and starts it again (DispatchRunnable 24). */
        @JvmStatic
        fun restartScanner(fragment: OcrScannerFragment) = fragment.run { setScanning(false); setScanning(true) }

        @JvmStatic
        fun newInstance(scanMode: Int) = OcrScannerFragment().apply {
            arguments = Bundle().apply { putInt(SCAN_MODE, scanMode) }
        }
    }
}
