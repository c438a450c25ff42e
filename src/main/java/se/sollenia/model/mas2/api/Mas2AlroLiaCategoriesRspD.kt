package se.sollenia.model.mas2.api

/** The categories a new conversation can be filed under. */
class Mas2AlroLiaCategoriesRspD : Mas2AlroLiaDataRspD<List<String>>()
