/*
 * Hosts a two-step one-time-code flow in one fragment container. It starts on the order screen,
 * and when the presenter calls showPhoneNumber it pushes the verification screen for that number.
 * Dependencies come from the lazily built component, so injection runs in onCreate before the
 * presenter is attached. setLoading ends the flow and passes an OK or canceled result back to the
 * caller.
 */
package se.sollenia.core.app.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import mvp.attach
import javax.inject.Inject
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.otp.order.OrderOtpFragment
import se.sollenia.core.app.otp.verify.VerifyBuntOtpFragment
import se.sollenia.ungdom.R

class OtpFlowActivity : LockableActivity(), OtpFlowView {

    @Inject
    lateinit var presenter: OtpFlowPresenter

    /**
     * Built from the application component on first access; OrderOtpFragment casts its host to
     * this class to reach it.
     */
    val component: OtpFlowInjector by lazy { OtpFlowComponent(BaseApplication.getComponentFrom(this)) }

    object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, OtpFlowActivity::class.java)
        }
    }

    override fun getContentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Sends the toolbar up arrow through back handling, so it pops the verification screen if one
     * is stacked and otherwise closes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        presenter.attach(this, lifecycle, savedStateRegistry)

        // Runs only on first creation; after recreation the restored fragment is kept instead of
        // being replaced.
        if (getContentFragment() == null) {
            val startFragment = OrderOtpFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, startFragment)
                .commit()
        }
    }

    override fun showPhoneNumber(phoneNumber: String) {
        val verifyBuntOtpFragment = VerifyBuntOtpFragment.newInstance(phoneNumber)
        // Adding to the back stack lets back return to the order screen.
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fragment_container, verifyBuntOtpFragment)
            .commit()
    }

    /**
     * true finishes with RESULT_OK and false with RESULT_CANCELED; in both cases the activity
     * finishes.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }
}
