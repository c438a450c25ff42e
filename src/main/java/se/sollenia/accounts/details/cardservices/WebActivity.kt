/*
 * Shows a single web page in a WebView built in code, titled from the intent. launch is how
 * callers fill both extras.
 */
package se.sollenia.accounts.details.cardservices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * A plain screen showing one web page under a title: where a card service page's link opens.
 */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        // A missing url extra loads an empty string. The title may be null, since launch accepts a
        // null title.
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty()) })
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        fun launch(context: Context, url: String, title: String?) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title))
        }
    }
}
