package recycler

/** The row divider (a divider under every row but the last) under the name the savings details screen imports. */
typealias DividerDecoration = app.cards.OneLinerAdapter.DividerDecoration
