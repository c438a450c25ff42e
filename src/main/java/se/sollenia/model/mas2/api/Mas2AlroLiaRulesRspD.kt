package se.sollenia.model.mas2.api

/** The customer's secure message rules. */
class Mas2AlroLiaRulesRspD : Mas2AlroLiaDataRspD<Mas2AlroLiaRules>()
