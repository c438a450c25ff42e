/*
 * Ties the shared MasRecordJsonAdapter to Tabort01Session01ReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Tabort01Session01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Tabort01Session01ReqD>(moshi, Tabort01Session01ReqD::class.java)
