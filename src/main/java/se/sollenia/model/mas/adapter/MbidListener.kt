package se.sollenia.model.mas.adapter

/** The relay MasAdapter.addMbidListener takes, under the name the card services' open-page request holds it by. */
typealias MbidListener = UpcomingTransactionRelay
