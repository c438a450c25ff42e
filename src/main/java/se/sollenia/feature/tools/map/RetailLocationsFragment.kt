/*
 * Shows a web page in a WebView that is the fragment's whole view, with the address passed only
 * through newInstance's argument bundle.
 */
package se.sollenia.feature.tools.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The retail locations: the map page at the given address, in a web view. */
class RetailLocationsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this view instead of handing it
            // to another app.
            webViewClient = WebViewClient()
            // requireArguments and !! throw if the fragment was created without newInstance or
            // without the url key.
            loadUrl(requireArguments().getString(ARG_URL)!!)
        }

    companion object {
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(url: String) = RetailLocationsFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
