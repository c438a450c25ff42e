/*
 * Hosts the add-payment screen. onCreate picks the P27 or the older fragment from an engineering
 * flag and passes the scanner flag to it. After recreation it reuses the restored fragment instead
 * of adding a second one. launchAddTask in the companion builds the launching intent with the
 * reveal coordinates. Unless the scanner is requested, it first plays a reverse circular reveal
 * over the caller's container and hands the intent to onComplete when that finishes.
 */
package se.sollenia.core.app.payment.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.util.BaseFragment
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.ungdom.R
import app.ui.binding2.PersonalisedContentBinding

class AddPaymentActivity : LockableActivity() {

    // The content fragment; [fragment] takes precedence over it when set.
    private var addPaymentFragment: BaseFragment? = null
    internal var fragment: Fragment? = null

    override fun getContentFragment(): Fragment? {
        return fragment ?: addPaymentFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result starts as cancelled, carrying the incoming intent, so leaving the screen
        // without another result reports cancellation.
        setResult(RESULT_CANCELED, intent)
        val showScanner = intent.getBooleanExtra("show_scanner", false)
        addPaymentFragment =
            if (engineeringPreferences.isP27Enabled()) {
                P27AddPaymentFragment().apply {
                    arguments =
                        Bundle().apply {
                            putBoolean("show_scanner", showScanner)
                        }
                }
            } else {
                AddPaymentFragment().apply {
                    arguments =
                        Bundle().apply {
                            putBoolean("show_scanner", showScanner)
                        }
                }
            }

        val fragmentManager = supportFragmentManager

        // After a configuration change the fragment manager already holds the earlier fragment.
        // Reusing it avoids stacking a duplicate in the container. The newly built fragment is
        // then dropped unused.
        val restoredFragment = fragmentManager.fragments.firstOrNull { it is AddPaymentView } as? BaseFragment
        if (restoredFragment != null) {
            addPaymentFragment = restoredFragment
        } else {
            fragmentManager.commit {
                add(R.id.fragment_container, addPaymentFragment!!)
            }
        }

        findViewById<View>(R.id.root).setBackgroundColor(
            ContextCompat.getColor(this, R.color.payment_header_background)
        )
        findViewById<View>(R.id.fragment_container).fitsSystemWindows = true
        // Padding the container by the top system inset keeps the content below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.fragment_container)) { view, insets ->
            view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }

        supportFragmentManager.d0(this) { _, _ ->
            finish()
        }
    }

    override fun finishNow() {
        // finishNow pops the fragment back stack rather than calling finish directly.
        supportFragmentManager.popBackStack()
    }

    override fun applyOrientation() {
        // Keeps the current orientation.
    }

    companion object {
        const val resultCanceled = RESULT_CANCELED

        fun launchAddTask(
            context: Context,
            v: View?,
            revealContainer: ViewGroup,
            sourceViewId: Int,
            showScanner: Boolean,
            onComplete: (Intent) -> Unit,
        ) {
            var radius = 0
            var x = 0
            var y = 0
            v?.let { view ->
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // x is the horizontal centre of the view on screen and y its top edge. For
                // example, a view 112 px wide at screen x 40 gives x = 96.
                x = (view.width / 2f + location[0]).toInt()
                y = location[1]

                // Only a floating action button gives the reveal a starting radius, half its
                // width. Any other view, or no view, starts the reveal from a point at (0, 0) or
                // its position.
                radius = if (view is FloatingActionButton) view.width / 2 else 0
            }

            val intent = Intent(context, AddPaymentActivity::class.java).apply {
                putExtra("reveal_x", x)
                putExtra("reveal_y", y)
                putExtra("reveal_radius", radius)
                // The source view id is added only when positive, so zero or negative ids leave
                // the extra absent.
                if (sourceViewId > 0) {
                    putExtra("reveal_source_view_id", sourceViewId)
                }
                putExtra("show_scanner", showScanner)
            }

            // With the scanner requested there is no animation, and onComplete gets the intent at
            // once.
            if (showScanner) {
                onComplete(intent)
            } else {
                val inflater = LayoutInflater.from(context)
                val inflatedView =
                    inflater.inflate(R.layout.view_reveal, revealContainer, false)
                        ?: throw NullPointerException("rootView")

                val blankScreenBinding = PersonalisedContentBinding(inflatedView, inflatedView, 2)
                revealContainer.addView(blankScreenBinding.root)

                // The reveal view is added to the container first so the animation can grow it.
                // onComplete runs only from the animation callback.
                RevealAnimator.startCircularReveal(
                    container = revealContainer,
                    revealView = blankScreenBinding.root,
                    callback = { onComplete(intent) },
                    reverse = true,
                    revealRadius = radius,
                    x = x,
                    y = y
                )
            }
        }
    }
}
