/*
 * Checks that ActivityNavigator shows a screen and then backs out of it on a Robolectric
 * FragmentActivity. Opening a fragment puts it in the fragment_container and adds a back-stack
 * entry named by the title resource's text. The first cancel only pops that entry. A second
 * cancel, with the back stack empty, sets RESULT_CANCELED and finishes the activity.
 */
package navigation

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class ActivityNavigatorTest {

    @Test
    fun opensAScreenTitledOnTheBackStackAndCancelsItThenTheActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The container with this id must be in the layout before openFragment, because the
        // fragment is put into this view.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.fragment_container })
        val screen = Fragment()

        ActivityNavigator.openFragment(activity, screen, R.string.common_action_close)
        // Fragment transactions commit later, so without running them here findFragmentById would
        // still return null.
        activity.supportFragmentManager.executePendingTransactions()
        assertSame(screen, activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
        assertEquals(activity.getString(R.string.common_action_close), activity.supportFragmentManager.getBackStackEntryAt(0).name)

        ActivityNavigator.cancelActivity(activity)
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // The pop consumed the cancel, so the activity is not finishing yet.
        assertFalse(activity.isFinishing)
        ActivityNavigator.cancelActivity(activity)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
