package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import android.content.Context
import android.text.SpannableString
import androidx.annotation.StringRes

/** Gives the card rows of the transaction details screen their labels. */
class AccountDetailsHelper(val context: Context) {

    fun getStyledString(@StringRes stringRes: Int): SpannableString =
        SpannableString.valueOf(context.getString(stringRes))
}
