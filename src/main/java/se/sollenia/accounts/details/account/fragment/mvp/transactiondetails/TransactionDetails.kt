package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

/**
 * The details the bank gives for one transaction, as the P27 details screen lays them out: an
 * optional header tag, then groups of sections whose rows hold lines of titled values.
 */
data class TransactionDetails(val header: Header?, val groups: List<Group>) {
    data class Header(val text: String?)

    data class Group(val sections: List<Section>)

    data class Section(val rows: List<Row>)

    data class Row(val lines: List<List<Item>>)

    data class Item(val title: String?, val value: String?, val isBold: Boolean)
}
