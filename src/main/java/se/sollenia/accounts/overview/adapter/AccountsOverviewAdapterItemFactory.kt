package se.sollenia.accounts.overview.adapter

import se.sollenia.lib.domain.tink.TinkStatus

/** The item factory of the accounts overviews; the Tink part of their header is built from an [OverviewState]. */
class AccountsOverviewAdapterItemFactory {

    /** The aggregator's status for the header: [status] once loaded, [isLoading] while it loads, [error] when it failed. */
    data class OverviewState(val status: TinkStatus?, val isLoading: Boolean, val error: Throwable?)
}
