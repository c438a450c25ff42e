/*
 * Turns account types or provider capability codes into one localized, readable list, and adds a
 * helper that starts an activity or shows a generic error dialog. summarizeAccountTypes maps
 * account types to capability codes and hands them to formatCapabilities. formatCapabilities sorts
 * the codes by rank, looks up the short or long string for each and joins them. Unknown codes are
 * dropped, and if none remain a fallback string is shown.
 */
package se.sollenia.core.app.aggregation.util

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.dialog.MessageDialogFragment
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.ungdom.R

/**
 * Unknown codes rank last at 6, and codes of equal rank keep their input order because sortedWith
 * is stable.
 */
fun capabilityOrder(capability: String) = when (capability) {
    "CHECKING_ACCOUNTS" -> 1
    "CREDIT_CARDS" -> 2
    "SAVINGS_ACCOUNTS" -> 3
    "INVESTMENTS" -> 4
    "LOANS" -> 5
    else -> 6
}

@StringRes
private fun String.capabilityToShortStringResId(): Int? {
    return when (this) {
        "CHECKING_ACCOUNTS" -> R.string.aggregation_provider_capability_checking_accounts_short
        "CREDIT_CARDS" -> R.string.aggregation_provider_capability_credit_cards_short
        "SAVINGS_ACCOUNTS" -> R.string.aggregation_provider_capability_savings_accounts_short
        "INVESTMENTS" -> R.string.aggregation_provider_capability_investments_short
        "LOANS" -> R.string.aggregation_provider_capability_loans_short
        else -> null
    }
}

@StringRes
private fun String.capabilityToLongStringResId(): Int? {
    return when (this) {
        "CHECKING_ACCOUNTS" -> R.string.aggregation_provider_capability_checking_accounts_long
        "CREDIT_CARDS" -> R.string.aggregation_provider_capability_credit_cards_long
        "SAVINGS_ACCOUNTS" -> R.string.aggregation_provider_capability_savings_accounts_long
        "INVESTMENTS" -> R.string.aggregation_provider_capability_investments_long
        "LOANS" -> R.string.aggregation_provider_capability_loans_long
        else -> null
    }
}

/**
 * A null list counts as empty, and unmapped types are skipped. PENSION and INVESTMENT both become
 * INVESTMENTS, and the resulting duplicate text is removed by distinct later.
 */
fun summarizeAccountTypes(context: Context, accounts: List<TinkAccount>?, useLongVersion: Boolean): String {
    val caps = (accounts ?: emptyList())
        .mapNotNull {
            when (it.type) {
                "CHECKING" -> "CHECKING_ACCOUNTS"
                "INVESTMENT",
                "PENSION" -> "INVESTMENTS"
                "SAVINGS" -> "SAVINGS_ACCOUNTS"
                "CREDIT_CARD" -> "CREDIT_CARDS"
                "LOAN",
                "MORTGAGE" -> "LOANS"
                else -> null
            }
        }

    return formatCapabilities(context, caps, useLongVersion)
}

fun formatCapabilities(context: Context, capabilities: List<String>, useLongVersion: Boolean): String {
    val capabilityResIds = capabilities
        .sortedWith { o1, o2 -> capabilityOrder(o1) compareTo capabilityOrder(o2) }
        .mapNotNull {
            if (useLongVersion) {
                it.capabilityToLongStringResId()
            } else {
                it.capabilityToShortStringResId()
            }
        }
        .ifEmpty { listOf(R.string.aggregation_provider_capability_fallback) }
        .map(context::getString)
        .distinct()
        .let {
            // The long form puts the localized and-word, padded with spaces, before the last item,
            // while the short form uses an ampersand. For example, [A, B, C] gives "A, B & C", [A,
            // B] gives "A & B", and a single item comes back unchanged.
            val andStringTemplate = if (useLongVersion) {
                " %s ".format(
                    context.getString(R.string.aggregation_provider_capability_and)
                )
            } else {
                " & "
            }
            it.reduceIndexed { index, acc, providerCapability ->
                if (index == it.lastIndex) {
                    "$acc$andStringTemplate$providerCapability"
                } else {
                    "$acc, $providerCapability"
                }
            }
        }

    return capabilityResIds
}

/**
 * The dialog is built before the attempt, and any exception from startActivity, not only a missing
 * target activity, shows it.
 */
fun FragmentActivity.startActivityOrShowError(intent: Intent) {
    val errorDialog =
        MessageDialogFragment.newInstanceWithPositiveButton(
            getString(R.string.error_generic_error_title),
            getString(R.string.error_generic_error_message),
            getString(R.string.common_action_ok),
            null
        )

    // Show the error dialog when the activity can't be started.
    try {
        startActivity(intent)
    } catch (_: Exception) {
        errorDialog.showForActivity(this, null)
    }
}
