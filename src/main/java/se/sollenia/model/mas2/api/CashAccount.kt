package se.sollenia.model.mas2.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A cash account as the newer backend lists it; its id names it in the account calls, and its
 * encrypted BBAN (empty when the list gives none) marks the transactions of its history.
 */
@Parcelize
class CashAccount(@JvmField val id: String, @JvmField val encryptedBban: String = "") : Parcelable
