/*
 * Reads and writes the customer e-mail answer, whose "d" is a single string.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi

class Mas2AlroLiaCustomerEmailRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaCustomerEmailRspD, String>(moshi, String::class.java, ::Mas2AlroLiaCustomerEmailRspD)
