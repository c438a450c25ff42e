/*
 * Copies an account number through og.ClipboardHelper and reads the primary clip back from the
 * system ClipboardManager. The test checks both the copied text and that the clip's label is the
 * string that the passed resource id resolves to.
 */
package clipboard

import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipboardHelperTest {

    /** A copied account number lands on the clipboard, labelled by the text the label resource names. */
    @Test
    fun copiesTheTextUnderItsLabel() {
        val context = RuntimeEnvironment.getApplication()
        // android.R.string.copy serves only as a framework string resource that resolves to a
        // label.
        og.ClipboardHelper.copyToClipboard(context, android.R.string.copy, "5000 12 345 67")
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("5000 12 345 67", clip.getItemAt(0).text.toString())
        assertEquals(context.getString(android.R.string.copy), clip.description.label.toString())
    }
}
