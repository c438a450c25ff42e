package se.sollenia.savings.overview.mvp

/**
 * The actions the savings overview offers under its accounts; the web ones open [url] (see
 * OverviewActionHandler.onOverviewAction).
 */
sealed class OverviewAction {
    object NewTransfer : OverviewAction()
    object ManageOtherBanks : OverviewAction()
    data class OpenIsk(val url: String) : OverviewAction()
    data class StartMonthlySavings(val url: String) : OverviewAction()
    data class MovePension(val url: String) : OverviewAction()
}
