package se.sollenia.loans

class LoansTabContentFragment {
    companion object {
        /**
         * Nested in the companion, so outside code names it LoansTabContentFragment.Companion.Tab.
         */
        enum class Tab { OVERVIEW, DISCOVER }
    }
}
