package se.sollenia.model.mas.adapter.task

/** A SEPA payment in EUR within Europe. */
class IkfTaskSepaPayment : IkfTaskCurrencyPayment() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskSepaPayment() }
    }
}
