package se.sollenia.savings

class SavingsTabContentFragment {
    companion object {
        /**
         * Declaration order sets the ordinals, so reordering entries changes them.
         */
        enum class Tab {
            OVERVIEW,
            DISCOVER,
        }
    }
}
