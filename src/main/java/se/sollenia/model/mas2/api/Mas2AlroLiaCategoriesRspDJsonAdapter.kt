/*
 * Reads and writes the categories answer through the shared data adapter, with "d" typed
 * List<String>.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Mas2AlroLiaCategoriesRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaCategoriesRspD, List<String>>(moshi, Types.newParameterizedType(List::class.java, String::class.java), ::Mas2AlroLiaCategoriesRspD)
