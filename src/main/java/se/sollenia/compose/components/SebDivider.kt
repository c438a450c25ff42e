package se.sollenia.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import se.sollenia.compose.LocalAppTheme

/** A thin line in the theme's separator colour between the rows of a list or card. */
@Composable
fun SebDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier, color = LocalAppTheme.current.separator)
}

/** A spinner in the middle of the space that the content will take once it has loaded. */
@Composable
fun LoadingState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalAppTheme.current.primary)
    }
}

/** Adds what [modifier] makes only when [condition] holds. */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this
