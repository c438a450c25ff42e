package decorations

/** The row divider (a divider under every row but the last) under the name the holding screen imports. */
typealias DividerDecoration = app.cards.OneLinerAdapter.DividerDecoration
