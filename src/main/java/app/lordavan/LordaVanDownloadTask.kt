package app.lordavan

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.task.TaskRunnable
import java.io.InputStream
import okhttp3.HttpUrl

/**
 * A file download run on an executor: [run] fetches [url] with the browser's cookie (TaskRunnable's
 * download branch), [downloadInBackground] handles the answer on that thread, and
 * [onDownloadComplete] follows on the main thread, with [errorMessage] set when it failed.
 */
abstract class LordaVanDownloadTask(val activity: FragmentActivity?, url: String?) : Runnable {
    val url: String = url ?: ""
    var errorTitle: String? = null
    var errorMessage: String? = null

    /** The answer's mime type, without parameters: "application/pdf; charset=x" gives "application/pdf". */
    var mimeType: String? = null
    var isPdf = false

    /** A PDF is read as a stream; anything else is read whole into [body]. */
    val useStream: Boolean get() = isPdf
    var stream: InputStream? = null
    var body: String? = null

    open fun onAttach(context: Context) {}

    open fun onResponseReceived(url: HttpUrl, contentType: String?) {
        mimeType = contentType?.substringBefore(';')?.trim()?.ifEmpty { null }
    }

    /** Runs on the download thread once the answer is read; a failure sets [errorTitle] and [errorMessage]. */
    abstract fun downloadInBackground()

    /** Runs on the main thread after the download, whether it succeeded or not. */
    abstract fun onDownloadComplete()

    override fun run() {
        val handler = Handler(Looper.getMainLooper()) {
            activity?.let { onAttach(it) }
            onDownloadComplete()
            true
        }
        TaskRunnable(ConstantHolder.CONSTANT, this, handler.obtainMessage(), 6).run()
    }

    /** Shows a download that is no file to save (such as a page) in the web view. */
    class DownloadCallback(val activity: FragmentActivity, val webView: WebView, val url: String?) : Runnable {
        override fun run() {
            val target = url ?: return
            activity.runOnUiThread { webView.loadUrl(target) }
        }
    }
}
