package se.sollenia.model.mas2.api

/** One conversation with its messages. */
class Mas2AlroLiaThreadRspD : Mas2AlroLiaDataRspD<Mas2AlroLiaThread>()
