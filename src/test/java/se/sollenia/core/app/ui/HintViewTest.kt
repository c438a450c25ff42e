/*
 * Shows HintView popups over an anchor in a started activity and checks the popup window's content
 * and dismissal. The builder is filled in before it is passed to HintView, and show creates the
 * popupWindow that the tests inspect.
 */
package se.sollenia.core.app.ui

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class HintViewTest {

    @Test
    fun showsItsTextNextToTheAnchorAndClosesOnATap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        // The anchor is placed in the activity's content view, so it is attached to a window
        // before the popup is shown next to it.
        activity.setContentView(FrameLayout(activity).apply { addView(anchor, 200, 100) })

        val builder = HintView.Builder(anchor, null, null)
        builder.title = "New"
        builder.position = HintView.Position.ABOVE
        builder.dismissible = true
        val hint = HintView(builder)
        hint.show()

        val popup = hint.popupWindow!!
        assertTrue(popup.isShowing)
        // The dismissible hint lets outside touches reach the popup, and a tap on its content
        // closes it.
        assertTrue(popup.isOutsideTouchable)
        val content = popup.contentView
        assertEquals("New", content.findViewById<TextView>(R.id.hint_title).text.toString())
        // A hint without a body shows no empty line for it.
        assertEquals(View.GONE, content.findViewById<TextView>(R.id.hint_body).visibility)

        content.performClick()
        assertFalse(popup.isShowing)
    }

    @Test
    fun aCustomViewTakesThePlaceOfTheTextAndLeavesItsParent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        val custom = TextView(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(anchor, 200, 100)
            addView(custom)
        })

        // The custom view starts inside the FrameLayout and ends up as the popup's content. This
        // builder is not set dismissible, and outside touches are off.
        val hint = HintView(HintView.Builder(anchor, null, R.dimen.half_margin).setContentView(custom))
        hint.show()

        assertEquals(custom, hint.popupWindow!!.contentView)
        assertFalse(hint.popupWindow!!.isOutsideTouchable)
    }
}
