package accountname

/** Told the account's new name once a rename has gone through. */
interface AccountNameUpdateListener {
    fun onAccountNameChanged(updatedAccountName: String)
}
