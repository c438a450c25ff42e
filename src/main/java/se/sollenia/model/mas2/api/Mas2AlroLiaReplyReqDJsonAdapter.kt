/*
 * JSON adapter for the reply request data, built on MasRecordJsonAdapter.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.MasRecordJsonAdapter

class Mas2AlroLiaReplyReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Mas2AlroLiaReplyReqD>(moshi, Mas2AlroLiaReplyReqD::class.java)
