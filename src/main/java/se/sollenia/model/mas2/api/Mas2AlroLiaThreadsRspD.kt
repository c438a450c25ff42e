package se.sollenia.model.mas2.api

/** The customer's conversations. */
class Mas2AlroLiaThreadsRspD : Mas2AlroLiaDataRspD<List<Mas2AlroLiaThread>>()
