/*
 * Reads and writes the upload answer, whose "d" is the Mas2AlroLiaUploadedFile the service stored.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi

class Mas2AlroLiaUploadFileRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaUploadFileRspD, Mas2AlroLiaUploadedFile>(moshi, Mas2AlroLiaUploadedFile::class.java, ::Mas2AlroLiaUploadFileRspD)
