/*
 * Reads and writes the unread count answer; the boxed Int type lets "d" be null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi

class Mas2AlroLiaUnreadCountRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaUnreadCountRspD, Int>(moshi, Int::class.javaObjectType, ::Mas2AlroLiaUnreadCountRspD)
