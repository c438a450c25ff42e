package se.sollenia.model.mas2.api

/** The content of a downloaded attachment. */
class Mas2AlroLiaDownloadFileRspD : Mas2AlroLiaDataRspD<ByteArray>()
