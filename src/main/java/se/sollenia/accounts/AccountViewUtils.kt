/*
 * Binds account data to Android views: saving goal progress, Mastercard available-balance progress
 * and transaction category icons. Each saving goal helper and the card helper either fills in and
 * shows its view or sets it to GONE, so callers can invoke them for any account. Card progress is
 * snapped to fixed steps by quantizeProgress before it reaches the view. Category icons are tinted
 * by incoming or outgoing direction; when there is no category, a placeholder is chosen by
 * transaction date.
 */
package se.sollenia.accounts

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import java.math.BigDecimal
import se.sollenia.common.ui.view.AvailableCardBalanceView
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.core.app.util.CardAccount
import se.sollenia.core.app.util.SavingGoalProgressView
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardType
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import app.util.Formats

/**
 * Shows the saving goal progress for the given balance when the account has a saving goal.
 */
fun updateSavingGoal(
    balance: BigDecimal,
    savingGoalView: SavingGoalProgressView,
    extra: AccountExtra?
) {
    // A null extra and an extra without a savings target are handled alike: the view is hidden and
    // no progress is computed.
    if (extra != null && extra.hasSavingsTarget()) {
        savingGoalView.showProgress(extra.getProgress(balance), false)
        savingGoalView.visibility = View.VISIBLE
    } else {
        savingGoalView.visibility = View.GONE
    }
}

/**
 * Shows the balance progress for Mastercard credit card accounts only.
 */
fun updateCardBalanceView(
    account: CardAccount,
    cardBalanceView: AvailableCardBalanceView
) {
    val sebAccount = account.sebAccount
    if (sebAccount is MasCreditCardAccount && sebAccount.cardType == MasCreditCardType.masterCard) {
        // For example, getBalanceWithInjections(false) = 2000 and (true) = -3000 give used = 5000
        // and progress = 0.4, which quantizes to 0.45.
        val available = sebAccount.getBalanceWithInjections(false).toFloat()
        val creditLimit = sebAccount.getBalanceWithInjections(true).toFloat()
        val used = available - creditLimit

        // Guards the division: when both balances are equal, used is 0, and progress becomes 0
        // instead of the NaN or infinity that float division would give.
        val progress = if (used == 0f) 0f else available / used
        cardBalanceView.setProgress(quantizeProgress(progress))
        cardBalanceView.visibility = View.VISIBLE
    } else {
        cardBalanceView.visibility = View.GONE
    }
}

/**
 * Snaps a ratio to a fixed step. The ranges are inclusive and checked in order, so a boundary
 * value such as 0.225 lands in the lower step (0.15). For example, 0.8 gives 0.75, 0.95 gives
 * 0.85, and an unmatched value such as 0.995 gives 1.0.
 */
fun quantizeProgress(p: Float): Float {
    // 15, 30, ... 75, 85, 100
    return when {
        p == 0f -> 0f
        p in 0.001f..0.225f -> 0.15f
        p in 0.225f..0.375f -> 0.30f
        p in 0.375f..0.525f -> 0.45f
        p in 0.525f..0.675f -> 0.60f
        p in 0.675f..0.825f -> 0.75f
        p in 0.825..0.99 -> 0.85f
        else -> 1.0f
    }
}

fun setCategoryIcon(
    imageView: ImageView,
    context: Context,
    category: TinkCategory?,
    transactionDate: String,
    isIncoming: Boolean
) {
    if (category != null) {
        val categoryIcon = TinkUtils.getCategoryIconRes(category)
        imageView.setImageResource(categoryIcon)

        val iconTint = if (isIncoming) {
            ContextCompat.getColor(context, R.color.purple2)
        } else {
            ContextCompat.getColor(context, R.color.red)
        }
        imageView.setColorFilter(
            iconTint,
            PorterDuff.Mode.SRC_IN,
        )

        // The non-null assertion throws if the drawable resource cannot be loaded.
        val bgDrawable = ContextCompat.getDrawable(
            context,
            if (isIncoming) R.drawable.tink_processing_icon else R.drawable.category_bgr,
        )!!

        DrawableCompat.setTint(bgDrawable, TinkUtils.resolveCategoryColor(context, category))
        imageView.background = bgDrawable
    } else {
        // Without a category, the transaction date decides between the missing icon and the
        // processing icon. Both paths clear the background and padding so that none set earlier on
        // this ImageView remains.
        if (TinkUtils.isDateAfter2016(transactionDate)) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(imageView.context, R.drawable.tink_missing_icon)!!
            )
            imageView.background = null
            imageView.setPadding(0, 0, 0, 0)
        } else {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.tink_processing_icon
                )!!
            )
            imageView.background = null
            imageView.setPadding(0, 0, 0, 0)
        }
    }
}

/*
 * Update saving goal for the selected account type
 */
fun updateSavingGoalForAccount(
    account: SebAccount,
    savingGoalView: SavingGoalProgressView,
    savingGoalProgressLayout: RelativeLayout?,
    savingGoalTextView: TextView?,
    isViewAccountDetailsFlow: Boolean = false
) {
    // Unlike updateSavingGoal, this takes the balance from the account itself with injections
    // included, and passes isViewAccountDetailsFlow through as the second argument of
    // showProgress.
    val accountExtra = BaseApplication.getAccountExtra(account)
    if (accountExtra != null && accountExtra.hasSavingsTarget()) {
        val accountBalance = account.getBalanceWithInjections(true)
        savingGoalView.showProgress(
            accountExtra.getProgress(accountBalance),
            isViewAccountDetailsFlow
        )
        savingGoalView.visibility = View.VISIBLE
        savingGoalProgressLayout?.visibility = View.VISIBLE
        // In the hidden branch, the text view keeps whatever text it already had.
        savingGoalTextView?.text =
            Formats.getInstance().formatAmount(BigDecimal(accountExtra.targetAmount()))
    } else {
        savingGoalView.visibility = View.GONE
        savingGoalProgressLayout?.visibility = View.GONE
    }
}
