/*
 * Shows a plain fragment and a dialog fragment in a Robolectric activity and checks where each one
 * lands. The plain one goes into fragment_container and onto the back stack, and the dialog one is
 * found under its title as tag.
 */
package dialogs

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class ShowDialogTest {

    /**
     * Provides the view with id R.id.fragment_container, where the screen is expected to appear.
     */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        }
    }

    /** A screen goes on the back stack under its title; a dialog fragment is shown as a dialog. */
    @Test
    fun showsTheFragmentAsATitledScreenOrAsADialog() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = Fragment()
        app.util.ErrorDialogs.showMessageDialog(activity, screen, "Fund", false)
        // Fragment commits run later; executing them now lets the lookups below see the result.
        activity.supportFragmentManager.executePendingTransactions()
        val manager = activity.supportFragmentManager
        assertSame(screen, manager.findFragmentById(R.id.fragment_container))
        // The newest back stack entry is named after the title.
        assertEquals("Fund", manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name)

        val dialog = DialogFragment()
        common.showMessageDialogWithDefaults(activity, dialog, "Verify")
        manager.executePendingTransactions()
        assertSame(dialog, manager.findFragmentByTag("Verify"))
    }
}
