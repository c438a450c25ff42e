/*
 * Hosts the identity verification flow: onCreate decodes the incoming request into
 * verificationRequest, and the logged-in fragment reads it to run the check. Root-fragment
 * selection switches from the logged-out to the logged-in fragment once requiresLogin has set
 * loggedIn. The fragment writes its outcome into stepUpResponse and the activity result. Once
 * stepUpResponse is set, pausing the activity or choosing the logout menu finishes it.
 */
package se.sollenia.core.app.samsungpay

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.squareup.moshi.Moshi
import logout.LogoutReason
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.model.mas.api.CardVerificationReqData
import se.sollenia.ungdom.R
import java.nio.charset.StandardCharsets

/**
 * Handles an identity verification (step-up) request that arrives as Base64-encoded JSON
 * in [Intent.EXTRA_TEXT] and reports the outcome through the "STEP_UP_RESPONSE" result extra.
 */
class IdvActivity : AbstractBankActivity() {

    /**
     * Null until onCreate parses the extra, and it stays null when parsing throws.
     */
    var verificationRequest: CardVerificationReqData? = null
    private var loggedIn = false
    var stepUpResponse: Intent? = null

    override fun onViewChanged(view: View?, toolbarElevation: Int, showToolbarShadow: Boolean) {

    }

    override fun isFragmentAllowed(fragment: Fragment): Boolean {
        return fragment is IdvLoggedInFragment && !isFinishing
    }

    /**
     * Sets loggedIn as a side effect, so every later createRootFragment call returns the logged-in
     * fragment. Login is required while there is no root fragment or the root is the logged-out
     * one.
     */
    override fun requiresLogin(): Boolean {
        loggedIn = true
        val fragment = findRootFragment()
        return fragment == null || fragment is IdvLoggedOutFragment
    }

    override fun createRootFragment(): Fragment {
        return if(loggedIn) IdvLoggedInFragment() else IdvLoggedOutFragment()
    }

    override fun createDefaultFragment(): Fragment {
        return IdvLoggedOutFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (baseApplication?.isLoggedIn == true)
            handleError(LogoutReason("Logged out via IdvActivity onCreate", null), false)

        // Any exit before an outcome is reported leaves the caller with RESULT_CANCELED.
        setResult(RESULT_CANCELED)

        val intent = intent

        val verificationData = intent.getStringExtra(Intent.EXTRA_TEXT)

        try {

            val decodedData = Base64.decode(verificationData, Base64.DEFAULT)
                .toString(StandardCharsets.UTF_8)

            val moshi = Moshi.Builder().build()

            verificationRequest = moshi.adapter(CardVerificationReqData::class.java).fromJson(decodedData)
        } catch (ex: Exception) {
            ex.printStackTrace()

            // Any exception while decoding or parsing the payload is answered with RESULT_OK and
            // "appNotReady" rather than a cancellation, and the activity closes.
            val intent = Intent()
            intent.putExtra("STEP_UP_RESPONSE", "appNotReady")
            stepUpResponse = intent
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    override fun onDestroy() {
        if (baseApplication?.isLoggedIn == true)
            handleError(LogoutReason("Logged out via IdvActivity onDestroy", null), false)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_logout) {
            if (stepUpResponse != null) {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if (stepUpResponse != null) {
            finish()
        }
    }
}
