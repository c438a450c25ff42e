/*
 * Checks that copyToClipboard puts the given text on the system clipboard as its primary clip,
 * read back through ClipboardManager.
 */
package se.sollenia.common.ui.extensions

import android.content.ClipboardManager
import android.content.Context

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContextExtTest {
    @Test
    fun copiedTextLandsOnTheClipboard() {
        val context = RuntimeEnvironment.getApplication()
        copyToClipboard(context, "0771-365 365")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first item of the primary clip holds the copied text.
        assertEquals("0771-365 365", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
