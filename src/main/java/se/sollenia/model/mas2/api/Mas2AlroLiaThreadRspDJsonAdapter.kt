/*
 * Reads and writes the single conversation answer, whose "d" is one Mas2AlroLiaThread.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi

class Mas2AlroLiaThreadRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaThreadRspD, Mas2AlroLiaThread>(moshi, Mas2AlroLiaThread::class.java, ::Mas2AlroLiaThreadRspD)
