/*
 * One-time layout listener. On the first layout change of its view, it unregisters itself and
 * loads the url with the fragment's extra headers.
 */
package se.sollenia.common.ui.webview

import android.view.View

import se.sollenia.common.ui.extensions.runIfAdded

internal class LoadUrlOnLayoutListener(
    private val fragment: BaseWebFragment,
    private val url: String
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means later layout changes never load the url again.
        view.removeOnLayoutChangeListener(this)
        fragment.runIfAdded {
            // view layout is done
            fragment.webView.loadUrl(url, fragment.extraHeaders)
        }
    }
}
