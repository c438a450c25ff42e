package gg

/** The row divider of the holding details lists (as the fund holding screen draws it), under the name the savings holding screen imports. */
typealias ItemDecoration = app.cards.OneLinerAdapter.DividerDecoration
