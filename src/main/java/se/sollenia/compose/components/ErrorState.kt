package se.sollenia.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.TypographyStyles
import se.sollenia.ungdom.R

/**
 * A failed load: [title] and [message], with a try-again button that calls [onRefresh].
 * [showSpacer] leaves a gap above it, as between the rows of a list.
 */
@Composable
fun ErrorState(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    showSpacer: Boolean = false,
    onRefresh: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (showSpacer) Spacer(modifier = Modifier.height(LocalDimensions.current.small))
        Text(text = title, style = TypographyStyles.bodyBoldStyle, color = LocalAppTheme.current.primaryText)
        Text(text = message, style = TypographyStyles.bodyStyle, color = LocalAppTheme.current.secondaryText)
        TextButton(onClick = onRefresh) { Text(text = stringResource(R.string.common_action_retry)) }
    }
}
