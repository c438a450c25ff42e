package se.sollenia.accounts.upcomingtransactions.p27.adapter

import androidx.annotation.StringRes
import java.math.BigDecimal
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.futureevents.FutureEvents

/** The rows of the upcoming transactions list. */
class P27UpcomingTransactionsAdapter {
    sealed class Item {
        /** A placeholder card while the events load. */
        object Loading : Item()

        data class Error(@StringRes val title: Int, @StringRes val message: Int) : Item()

        /**
         * One account's events: [account] is the user's account that the events belong to, null when
         * none matched; [defaultAccount] the account as the events name it; [amount] their sum.
         */
        data class Event(
            val account: P27Account?,
            val defaultAccount: FutureEvents.FutureEventAccount,
            val amount: BigDecimal?,
            val events: List<FutureEvents.Event>,
        ) : Item()
    }
}
