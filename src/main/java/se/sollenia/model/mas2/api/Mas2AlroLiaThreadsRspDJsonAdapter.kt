/*
 * Reads and writes the conversation list answer, with "d" typed as a parameterized
 * List<Mas2AlroLiaThread>.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Mas2AlroLiaThreadsRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaThreadsRspD, List<Mas2AlroLiaThread>>(moshi, Types.newParameterizedType(List::class.java, Mas2AlroLiaThread::class.java), ::Mas2AlroLiaThreadsRspD)
