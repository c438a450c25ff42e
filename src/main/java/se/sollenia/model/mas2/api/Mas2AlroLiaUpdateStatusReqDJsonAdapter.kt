/*
 * JSON adapter for the read-status change request data, built on MasRecordJsonAdapter.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.MasRecordJsonAdapter

class Mas2AlroLiaUpdateStatusReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Mas2AlroLiaUpdateStatusReqD>(moshi, Mas2AlroLiaUpdateStatusReqD::class.java)
