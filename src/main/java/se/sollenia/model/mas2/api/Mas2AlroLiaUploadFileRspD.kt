package se.sollenia.model.mas2.api

/** The file as the service stored it. */
class Mas2AlroLiaUploadFileRspD : Mas2AlroLiaDataRspD<Mas2AlroLiaUploadedFile>()
