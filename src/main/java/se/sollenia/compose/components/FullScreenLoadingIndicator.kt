/*
 * Shows a spinner with a caption beneath it in the middle of the whole screen while the caller
 * waits.
 */
package se.sollenia.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A spinner over the whole screen with [loadingText] below it, while a request runs. */
@Composable
fun FullScreenLoadingIndicator(loadingText: String) {
    // fillMaxSize together with centred arrangement and alignment keeps the spinner and the text
    // as one block in the screen's middle.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        // The caption's 16dp top gap is fixed here and not read from LocalDimensions, so theme
        // spacings do not change it.
        Text(loadingText, modifier = Modifier.padding(top = 16.dp))
    }
}
