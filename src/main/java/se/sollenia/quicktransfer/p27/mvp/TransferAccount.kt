package se.sollenia.quicktransfer.p27.mvp

/** One side of a quick transfer: the account's name, id and account number, as the picker shows it. */
data class TransferAccount(
    val name: String,
    val id: String,
    val accountNumber: String,
)
