/*
 * Handles PDF downloads offered by a web view in one of two ways, chosen by hostType. Kind 0 hands
 * the download to the InvoiceFragment's own InvoiceDownloadTask. Any other kind queues it with the
 * system DownloadManager for a BaseWebSessionFragment and stores the returned id on that fragment.
 * Other MIME types are ignored in both cases.
 */
package se.sollenia.core.app.misc

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import rn.Logger
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment

class WebDownloadListener(
    val hostType: Int,
    val host: Fragment
) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        when (hostType) {
            0 -> {
                // For kind 0, host must be an InvoiceFragment, or this cast throws.
                val fragment = host as InvoiceFragment
                if ("application/pdf".equals(mimetype, ignoreCase = true)) {
                    // Replaces the base name with the offered file's name, with spaces turned into
                    // underscores and the extension removed, because resolveFile adds it back. For
                    // example, "Faktura 12.pdf" becomes "Faktura_12".
                    fragment.fileName = URLUtil.guessFileName(url, contentDisposition, mimetype).replace(" ", "_")
                    if (!TextUtils.isEmpty(fragment.fileName) && fragment.fileName.lastIndexOf('.') != -1) {
                        fragment.fileName = fragment.fileName.substring(0, fragment.fileName.lastIndexOf('.'))
                    }
                    fragment.throbber.visibility = View.VISIBLE
                    val task = fragment.InvoiceDownloadTask(fragment.activity, url)
                    fragment.taskExecutor.execute(task)
                    // Posted after the task has been queued; kind 17 shows the fragment's
                    // contentView again.
                    fragment.container!!.post(androidx.activity.DeferredActionDispatcher(17, fragment))
                }
            }
            else -> {
                val fragment = host as BaseWebSessionFragment
                val logger = Logger.instance
                logger.log("onDownloadStart(url = [$url])")
                if ("application/pdf".equals(mimetype, ignoreCase = true)) {
                    val request = DownloadManager.Request(Uri.parse(url))
                    val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype).replace(" ", "_")
                    logger.log("downloading PDF, filename = [$fileName] from url = [$url]")
                    val cookies = CookieManager.getInstance().getCookie(url)
                    // The web view's cookies and user agent are passed on, so the download runs in
                    // the same session as the page.
                    request.addRequestHeader("cookie", cookies)
                    request.addRequestHeader("User-Agent", userAgent)
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The file is saved in the app's external Downloads folder, and the
                    // notification stays visible after the download completes.
                    request.setDestinationInExternalFilesDir(fragment.requireContext(), Environment.DIRECTORY_DOWNLOADS, fileName)
                    request.setMimeType(mimetype)
                    // queue the request with the download manager service
                    fragment.downloadId = fragment.downloadManager.enqueue(request)
                }
            }
        }
    }
}
