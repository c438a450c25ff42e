/*
 * Draws one row of the similar-transactions list: a date column, a description-and-category column
 * that takes the remaining width through weight(1f), the formatted amount, and a checkbox. The
 * checkbox holds no state of its own; checked is read from transaction.selected and each tap is
 * only reported as a UserToggleTransaction through emitViewAction. So the row shows a new check
 * state only after the caller recomposes it with a SelectableAccountTransaction whose selected
 * flag has changed.
 */
package se.sollenia.tink.transaction.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.util.Formats
import se.sollenia.common.util.TextUtil
import se.sollenia.compose.SebTheme
import se.sollenia.compose.TypographyStyles
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.tink.transaction.SelectableAccountTransaction
import se.sollenia.tink.transaction.TransactionViewAction
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale

/**
 * tinkCategory may be null; the category line then shows whatever TinkUtils.getCategoryName
 * returns for that input, and the literal text NULL when the lookup itself gives null. The amount
 * is shown as Formats.getInstance().currencyFormatting renders it, with no sign or colour handling
 * here.
 */
@Composable
internal fun TinkSimilarTransaction(
    transaction: SelectableAccountTransaction,
    tinkCategory: TinkCategory?,
    emitViewAction: (TransactionViewAction) -> Unit,
) = SebTheme {
    // The height is fixed at listItemHeight, and padding comes before background in the modifier
    // chain, so the background fills only the area inside the vertical padding, not the padding
    // strips above and below.
    Row(
        modifier = Modifier
            .height(SebTheme.dimens.listItemHeight)
            .padding(
                vertical = SebTheme.dimens.small,
            )
            .background(SebTheme.resources.colors.background),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    Instant
                        .ofEpochMilli(transaction.transaction.date)
                        .atOffset(ZoneOffset.UTC).toLocalDate().let { date ->
                            Text(
                                text = date.dayOfMonth.toString(),
                                color = SebTheme.resources.colors.textLevel2,
                                style = TypographyStyles.textMediumNormal,
                            )

                            // The date comes from the epoch-millisecond timestamp read in UTC, not
                            // the device zone. A transaction at 23:30 UTC on 31 January therefore
                            // shows 31 and January even where local time is already 1 February.
                            // The month name is the full form in the default locale, for example
                            // January or januari.
                            Text(
                                text = date.month.getDisplayName(
                                    TextStyle.FULL,
                                    Locale.getDefault(),
                                ),
                                color = SebTheme.resources.colors.textLevel2,
                                style = TypographyStyles.subTextMedium,
                            )
                        }
                },
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = SebTheme.dimens.extraSmall,
                    ),
                verticalArrangement = Arrangement.Center,
                content = {
                    Text(
                        text = TextUtil.formatDescription(transaction.transaction.description),
                        color = SebTheme.resources.colors.textLevel2,
                        style = TypographyStyles.textMediumNormal,
                    )

                    Text(
                        text = TinkUtils.getCategoryName(LocalContext.current, tinkCategory)
                            ?: "NULL",
                        color = SebTheme.resources.colors.textLevel2,
                        style = TypographyStyles.subTextMedium,
                    )
                },
            )

            Text(
                text = Formats.getInstance().currencyFormatting(
                    transaction.transaction.amount,
                ),
                color = SebTheme.resources.colors.textLevel2,
                style = TypographyStyles.textMediumNormal,
            )

            Checkbox(
                checked = transaction.selected,
                onCheckedChange = {
                    emitViewAction(
                        TransactionViewAction.UserToggleTransaction(
                            transaction = transaction.transaction,
                            isSelected = it,
                        ),
                    )
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = SebTheme.resources.colors.interactiveActive,
                    uncheckedColor = SebTheme.resources.colors.interactiveInactive,
                ),
            )
        },
    )
}
