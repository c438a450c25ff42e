/*
 * Hosts the signing screen. It reads the control code and sum from the launching intent and passes
 * them to a SignFragment as arguments. That fragment is returned from getContentFragment to the
 * LockableActivity base.
 */
package se.sollenia.core.app.authentication

import android.os.Bundle
import androidx.fragment.app.Fragment
import se.sollenia.core.app.authentication.SignFragment.Companion.CONTROL_CODE
import se.sollenia.core.app.authentication.SignFragment.Companion.SIGNABLE_SUM
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.ungdom.R

class SignActivity : LockableActivity() {

    private var signFragment: SignFragment? = null

    override fun getContentFragment(): Fragment? {
        return signFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result stays cancelled unless it is replaced later, so backing out reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED)

        // Both extras are required, and a missing one throws IllegalStateException before any
        // fragment is built.
        val controlCode = intent?.extras?.getString(CONTROL_CODE)
            ?: throw IllegalStateException("Missing intent extra CONTROL_CODE")
        val signableSum = intent?.extras?.getString(SIGNABLE_SUM)
            ?: throw IllegalStateException("Missing intent extra SIGNABLE_SUM")

        val fragment = SignFragment()
        fragment.arguments = Bundle().apply {
            putString(CONTROL_CODE, controlCode)
            putString(SIGNABLE_SUM, signableSum)
        }

        signFragment = fragment
        title = getString(R.string.authentication_sign_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        } else {
            // After recreation the fragment manager restores the earlier fragment, so the newly
            // built one is never added. The field points at the restored instance instead, and is
            // null if the container holds another type.
            signFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SignFragment
        }
    }
}
