package se.sollenia.model.mas2.api

/** The e-mail address that message notices go to. */
class Mas2AlroLiaCustomerEmailRspD : Mas2AlroLiaDataRspD<String>()
