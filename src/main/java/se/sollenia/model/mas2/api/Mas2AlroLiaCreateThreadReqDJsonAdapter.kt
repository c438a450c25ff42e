/*
 * JSON adapter for the new conversation request data, built on MasRecordJsonAdapter.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.MasRecordJsonAdapter

class Mas2AlroLiaCreateThreadReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Mas2AlroLiaCreateThreadReqD>(moshi, Mas2AlroLiaCreateThreadReqD::class.java)
