/*
 * Forwards every incoming intent to MainActivity. For a VIEW intent, its URI is logged first. The
 * same intent object is then retargeted to MainActivity and started, and this activity finishes.
 * onCreate and onNewIntent run the same three steps.
 */
package se.sollenia.core.app.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import logging.Logger
import se.sollenia.common.ui.extensions.showToast
import se.sollenia.common.util.BuildConfigUtil

// Handles an incoming intent (for example from an app link or URL) and routes it to MainActivity
class IntentRoutingActivity : AppCompatActivity() {
    fun handleUrlIntent(intent: Intent?) {
        // Intents that are not VIEW intents skip the logging, but both callers still forward them.
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            val appLinkData: Uri? = intent.data
            Logger.debug("handleUrlIntent(appLinkData = %s)", appLinkData)
            // The toast appears only in a debug build.
            if (BuildConfigUtil.isDebug) {
                this.showToast("App was opened from URL: $appLinkData", Toast.LENGTH_LONG)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleUrlIntent(intent)
        // setClass replaces only the target component, so the action, data and extras reach
        // MainActivity unchanged.
        intent?.setClass(this@IntentRoutingActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleUrlIntent(intent)
        intent?.setClass(this@IntentRoutingActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
