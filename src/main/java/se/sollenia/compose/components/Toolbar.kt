package se.sollenia.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.sollenia.compose.AppColors
import se.sollenia.compose.AppDimensions
import se.sollenia.compose.AppTypography
import se.sollenia.ungdom.R

/**
 * An ImageButton used for back navigation in a Toolbar
 *
 * @param tint The color of the back-icon. Default value: [MaterialTheme.colors]
 * @param onClick The callback function for when the button is clicked
 *
 * @see Toolbar
 * @see ToolbarCloseButton
 * @see ToolbarDeleteButton
 * @see ToolbarInfoButton
 */
@Composable
public fun ToolbarBackButton(
        tint: Color = MaterialTheme.colors.primary,
        onClick: () -> Unit,
) {
    IconButton(
            onClick = onClick,
    ) {
        Icon(
                painter = painterResource(id = R.drawable.ic_back_button),
                contentDescription = stringResource(id = R.string.back_button_content_description),
                tint = tint
        )
    }
}

/**
 * An ImageButton used for close navigation in a Toolbar
 *
 * @param tint The color of the close-icon. Default value: [MaterialTheme.colors]
 * @param onClick The callback function for when the button is clicked
 *
 * @see Toolbar
 * @see ToolbarBackButton
 * @see ToolbarDeleteButton
 * @see ToolbarInfoButton
 */
@Composable
public fun ToolbarCloseButton(
        tint: Color = MaterialTheme.colors.primary,
        onClick: () -> Unit,
) {
    IconButton(
            onClick = onClick,
    ) {
        Icon(
                painter = painterResource(id = R.drawable.ic_close_button),
                contentDescription = stringResource(id = R.string.close_button_content_description),
                tint = tint
        )
    }
}

/**
 * An ImageButton used for delete navigation in a Toolbar
 *
 * @param tint The color of the delete-icon. Default value: [AppColors.border]
 * @param onClick The callback function for when the button is clicked
 *
 * @see AppColors
 * @see Toolbar
 * @see ToolbarBackButton
 * @see ToolbarCloseButton
 * @see ToolbarInfoButton
 */
@Composable
public fun ToolbarDeleteButton(
        tint: Color = AppColors.border,
        onClick: () -> Unit,
) {
    IconButton(
            onClick = onClick,
    ) {
        Icon(
                painter = painterResource(id = R.drawable.ic_delete),
                contentDescription = stringResource(id = R.string.common_action_delete),
                tint = tint
        )
    }
}

/**
 * An ImageButton used for displaying information in a Toolbar
 *
 * @param tint The color of the info-icon. Default value: [MaterialTheme.colors]
 * @param onClick The callback function for when the button is clicked
 *
 * @see Toolbar
 * @see ToolbarBackButton
 * @see ToolbarCloseButton
 * @see ToolbarDeleteButton
 */
@Composable
public fun ToolbarInfoButton(
        tint: Color = MaterialTheme.colors.primary,
        onClick: () -> Unit
) {
    IconButton(
            onClick = onClick,
    ) {
        Icon(
                painter = painterResource(id = R.drawable.ic_info_button),
                contentDescription = stringResource(id = R.string.info_button_content_desc),
                tint = tint
        )
    }
}

/**
 * An Toolbar icon
 *
 * @param titleIcon A resource ID for the icon shown in the Toolbar
 * @param contentDescription The content description of the icon displayed in Toolbar.
 * @param modifier Modifiers for the title icon
 *
 * @see Toolbar
 * @see ToolbarBackButton
 * @see ToolbarCloseButton
 * @see ToolbarDeleteButton
 * @see ToolbarInfoButton
 */
@Composable
public fun ToolbarTitleIcon(
        modifier: Modifier,
        @DrawableRes
        titleIcon: Int,
        contentDescription: String? = null,
) {
    // Padding is applied outside the size, so the icon takes iconLarge plus spacing6X in width.
    // The gap sits between the icon and the title.
    Image(
            modifier = modifier
                    .padding(
                            end = AppDimensions.spacing6X,
                    )
                    .size(AppDimensions.iconLarge),
            painter = painterResource(id = titleIcon),
            contentDescription = contentDescription,
    )
}

/**
 * AppBar component.
 *
 * @param title title for the toolbar
 * @param modifier modifiers for the toolbar
 * @param titleIcon a resource id for icon in the toolbar
 * @param navigationIcon a navigation button in the toolbar
 * @param endActions action items to display at the end of the toolbar. Typically a button.
 */
@Suppress("LongMethod")
@Composable
public fun Toolbar(
        modifier: Modifier = Modifier,
        navigationIcon: (@Composable () -> Unit)? = null,
        title: String? = null,
        @DrawableRes
        titleIcon: Int? = null,
        endActions: @Composable RowScope.() -> Unit = {},
        contentColor: Color = AppColors.surfaceForegroundPrimary,
        hasHorizontallyCenteredAlignment: Boolean? = false,
        elevation: Dp = 0.dp,
) {
    // fillMaxWidth is appended to the caller's modifier, so the toolbar fills the width it is
    // given unless an earlier caller modifier limits it.
    Surface(
            modifier = modifier.fillMaxWidth(),
            color = AppColors.surfaceBackground,
            contentColor = contentColor,
            elevation = elevation,
    ) {
        // statusBarsPadding comes before height, so 56dp is the content height below the status
        // bar inset. For example, a 24dp inset gives an 80dp tall row.
        Row(modifier = Modifier
                .statusBarsPadding()
                .height(56.dp)) {

            // The leading slot has a fixed width either way: 16dp of empty space without a
            // navigation icon, or 68dp with one. The title's start position therefore does not
            // depend on the icon's own width.
            if (navigationIcon == null) {
                Box(modifier = Modifier.size(16.dp))
            } else {
                Row(modifier = Modifier
                        .fillMaxHeight()
                        .width(68.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                ) {
                    navigationIcon()
                }
            }

            // Weighted children are measured after unweighted ones, so the end actions get their
            // width first and the title area takes what is left. A long title is ellipsized to one
            // line rather than pushing the actions off screen.
            Row(
                    modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f),
                    horizontalArrangement = if (hasHorizontallyCenteredAlignment == true)
                        Arrangement.Center else Arrangement.Start,
            ) {
                // With no titleIcon, the title starts at the beginning of the weighted area.
                titleIcon?.let {
                    ToolbarTitleIcon(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            titleIcon = it,
                    )
                }

                // Remembered outside the title branch so the same FocusRequester is kept across
                // recompositions, including when the title switches between null and non-null.
                val focusRequester = remember { FocusRequester() }
                val focusRequested = remember { mutableStateOf(false) }

                // Without a title, the remaining width is kept empty.
                title?.let {
                    Text(
                            modifier = Modifier
                                    .wrapContentHeight()
                                    .align(Alignment.CenterVertically)
                                    .semantics(false) {
                                        // Marks the title as a heading for screen readers. Passing
                                        // false keeps descendant semantics from being merged into
                                        // this node.
                                        heading()
                                    }
                                    .focusRequester(focusRequester)
                                    .focusable()
                                    .onGloballyPositioned {
                                        // Runs after every layout pass that positions the title,
                                        // but focus is requested only the first time it is placed.
                                        // Requesting focus here, rather than during composition,
                                        // waits until the focusRequester modifier is attached;
                                        // requesting earlier throws.
                                        if (!focusRequested.value) {
                                            focusRequested.value = true
                                            focusRequester.requestFocus()
                                        }
                                    },
                            text = title,
                            color = AppColors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTypography.heading2,
                    )
                } ?: Box(modifier = Modifier.weight(1f))
            }

            // Keeps at least a 12dp gap at the end when endActions is empty or narrower than that.
            Row(
                    modifier = Modifier
                            .fillMaxHeight()
                            .widthIn(min = 12.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
            ) {
                endActions()
            }
        }
    }
}
