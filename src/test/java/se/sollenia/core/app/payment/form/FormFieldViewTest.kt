/*
 * Builds FormFieldView from hand-made attribute sets inside a started Robolectric activity. It
 * checks that the layout attributes fill the label, the value and the editable flag, and that
 * setError shows and hides the error line.
 */
package se.sollenia.core.app.payment.form

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class FormFieldViewTest {

    /**
     * A set-up activity gives the views a themed context. JUnit makes a new test instance for each
     * test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun takesLabelValueAndEditableFromItsLayoutAndIsEditableWithoutThem() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.fieldLabel, "Amount")
            .addAttribute(R.attr.fieldValue, "100")
            .addAttribute(R.attr.fieldEditable, "false")
            .build()
        val field = FormFieldView(activity, attrs)
        assertEquals("Amount", field.labelView.text.toString())
        assertEquals("100", field.value)
        assertFalse(field.editable)

        // When the attribute set has no fieldEditable at all, the field falls back to being
        // editable.
        assertTrue(FormFieldView(activity, Robolectric.buildAttributeSet().build()).editable)
    }

    @Test
    fun anErrorShowsItsTextAndNullClearsIt() {
        val field = FormFieldView(activity, Robolectric.buildAttributeSet().build())
        // An empty message still counts as an error and makes the error line visible; only null
        // clears it. The line then becomes GONE rather than INVISIBLE, so it takes no space in the
        // layout.
        field.setError("")
        assertTrue(field.hasError)
        assertEquals(View.VISIBLE, field.errorTextView.visibility)

        field.setError(null)
        assertFalse(field.hasError)
        assertEquals(View.GONE, field.errorTextView.visibility)
    }
}
