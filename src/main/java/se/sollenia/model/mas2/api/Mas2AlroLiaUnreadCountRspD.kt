package se.sollenia.model.mas2.api

/** How many conversations have unread messages. */
class Mas2AlroLiaUnreadCountRspD : Mas2AlroLiaDataRspD<Int>()
