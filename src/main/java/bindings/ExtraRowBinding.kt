package bindings

/** A title/value row of a loan's extras list: the loan extras row binding. */
typealias ExtraRowBinding = app.ui.binding2.LoanItemBinding
