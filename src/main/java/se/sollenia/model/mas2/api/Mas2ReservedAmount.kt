/*
 * Wraps a ReservedAmount so it can be treated as a SebReservedTransaction. It derives amount,
 * place and presentationCode from the ReservedAmount and fixes title to an empty string and rowId
 * to 0. It is parcelled as three parcelables, written and read in the same order: reservedAmount,
 * pcbw4311, tinkTransaction.
 */
package se.sollenia.model.mas2.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebReservedTransaction
import se.sollenia.model.mas.api.PCBW4311
import se.sollenia.model.mas.api.tink.TinkTransaction

class Mas2ReservedAmount() : SebReservedTransaction() {
  lateinit var reservedAmount: ReservedAmount

  override val title: String get() = ""

  /**
   * These getters throw an UninitializedPropertyAccessException until reservedAmount is assigned.
   */
  override val amount: BigDecimal get() = reservedAmount.amount

  override val place: String get() = reservedAmount.place

  override val presentationCode: String get() = reservedAmount.presentationCode

  override val rowId: Long get() = 0L
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeParcelable(reservedAmount, 0)
    writeParcelable(pcbw4311, 0)
    writeParcelable(tinkTransaction, 0)
  }

  override fun toString(): String = "{ reservedAmount: ${reservedAmount.hashCode()}," +
      " pcbw4311: ${pcbw4311.hashCode()}, tinkTransaction: ${tinkTransaction?.hashCode()} }"

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Mas2ReservedAmount> {
      override fun createFromParcel(parcel: Parcel) = Mas2ReservedAmount().apply {
        // The !! turns a null read for reservedAmount or pcbw4311 into a NullPointerException,
        // while tinkTransaction may be null.
        reservedAmount = parcel.readParcelable(Mas2ReservedAmount::class.java.classLoader)!!
        pcbw4311 = parcel.readParcelable(Mas2ReservedAmount::class.java.classLoader)!!
        tinkTransaction = parcel.readParcelable(Mas2ReservedAmount::class.java.classLoader)
      }
      override fun newArray(size: Int): Array<Mas2ReservedAmount?> = arrayOfNulls(size)
    }
  }
}
