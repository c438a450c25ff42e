package receipt

/** The receipt screen of a signed private bunt, as its presenter sees it. */
typealias PrivateReceiptView = app.lorvevia.receipt.BuntReceiptView
