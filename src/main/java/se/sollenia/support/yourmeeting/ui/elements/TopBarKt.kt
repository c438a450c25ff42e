/*
 * Shows a shadowed toolbar with a title and a themed back button, whose click is passed to the
 * caller's onBackButtonClick.
 */
package se.sollenia.support.yourmeeting.ui.elements

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import db.toolbarLayout
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.components.ToolbarBackButton
import se.sollenia.compose.components.Toolbar

@Composable
fun TopBar(
        title: String,
        onBackButtonClick: () -> Unit,
) {
    val dimensions = LocalDimensions.current

    // The shadow size comes from LocalDimensions and the back button color from LocalAppTheme, so
    // both follow the composition locals in effect.
    Toolbar(modifier = Modifier.shadow(dimensions.toolbarElevation).toolbarLayout(), navigationIcon = {
        val theme = LocalAppTheme.current
        ToolbarBackButton(theme.backButtonColor) { onBackButtonClick() }
    }, title = title)
}
