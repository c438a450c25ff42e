/*
 * Holds two composable lambdas as object-level values so each is built once: an overflow-menu icon
 * tinted from the app theme, and the themed text of a log-out menu entry.
 */
package se.sollenia.feature.tools.settings.disclaimer.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import se.sollenia.compose.LocalAppTheme
import se.sollenia.ungdom.R

/**
 * Both lambdas read LocalAppTheme.current when composed, so they follow whatever theme is in
 * effect at the call site.
 */
object ComposableSingletonsAnalyticsDisclaimerScreenKt {

    // Overflow menu icon shown in the top bar
    val overflowMenuIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_menu_dots),
            tint = LocalAppTheme.current.iconColor,
            contentDescription = stringResource(R.string.settings_title)
        )
    }

    // Content of the log-out entry in the overflow menu
    val logOutMenuItemText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.menu_log_out),
            color = LocalAppTheme.current.textColor
        )
    }
}
