/*
 * Checks Modifier.conditional. With false it returns the receiver unchanged, and with true it
 * returns the receiver with the block's modifier chained on.
 */
package se.sollenia.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ConditionalModifierTest {

    // SebScaffold pads the scrolling content for an overlay only when one is given.
    @Test
    fun addsTheModifierOnlyWhenTheConditionHolds() {
        val base = Modifier.padding(top = 4.dp)
        // Padding modifiers compare by value, so whole chains can be checked with assertEquals.
        assertEquals(base, base.conditional(false) { padding(bottom = 56.dp) })
        val padded = base.conditional(true) { padding(bottom = 56.dp) }
        assertNotEquals(base, padded)
        assertEquals(base.padding(bottom = 56.dp), padded)
    }
}
