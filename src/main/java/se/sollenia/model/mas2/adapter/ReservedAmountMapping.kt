package se.sollenia.model.mas2.adapter

import se.sollenia.model.mas.adapter.account.SebReservedTransaction
import se.sollenia.model.mas2.api.Mas2ReservedAmount
import se.sollenia.model.mas2.api.ReservedAmount

/** The account's reserved amounts as the reserved transactions of its history, in answer order. */
internal fun List<ReservedAmount>.toMasReservedTransaction(): MutableList<SebReservedTransaction> =
    mapTo(mutableListOf()) { Mas2ReservedAmount().apply { reservedAmount = it } }
