package se.sollenia.model.mas.adapter.task

import android.os.Parcel
import java.math.BigDecimal

/**
 * A payment in another currency (foreign or SEPA). Beside the task it holds the amount in the payment currency and the
 * amount converted, and whether a payment currency is given and whether that currency is the receiver's (incoming).
 */
abstract class IkfTaskCurrencyPayment : SebBuntTask() {
    var currencyAmount: BigDecimal? = null
    var convertedAmount: BigDecimal? = null
    var hasPaymentCurrency = false
    var isPaymentCurrencyIncoming = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeValue(currencyAmount)
        parcel.writeValue(convertedAmount)
        parcel.writeInt(if (hasPaymentCurrency) 1 else 0)
        parcel.writeInt(if (isPaymentCurrencyIncoming) 1 else 0)
    }

    override fun readTask(parcel: Parcel) {
        super.readTask(parcel)
        currencyAmount = parcel.readValue(javaClass.classLoader) as BigDecimal?
        convertedAmount = parcel.readValue(javaClass.classLoader) as BigDecimal?
        hasPaymentCurrency = parcel.readInt() == 1
        isPaymentCurrencyIncoming = parcel.readInt() == 1
    }
}
