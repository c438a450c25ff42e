package se.sollenia.model.mas2.api

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * A cash account as the newer backend lists it; its id names it in the account calls, and its
 * encrypted BBAN (empty when the list gives none) marks the transactions of its history; its name is
 * the one its customer sees (the alias given it, else the product's), empty where the list gives none;
 * its booked and available balances are named as the accounts service's answer names them.
 */
@Parcelize
class CashAccount(@JvmField val id: String, @JvmField val encryptedBban: String = "", @JvmField val name: String = "",
    @JvmField val bookedBalance: BigDecimal = BigDecimal.ZERO, @JvmField val availableBalance: BigDecimal = bookedBalance) : Parcelable
