/*
 * JSON adapter for GetIsoFilesRspD, built on MasRecordJsonAdapter with the class it handles.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.MasRecordJsonAdapter

class GetIsoFilesRspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<GetIsoFilesRspD>(moshi, GetIsoFilesRspD::class.java)
