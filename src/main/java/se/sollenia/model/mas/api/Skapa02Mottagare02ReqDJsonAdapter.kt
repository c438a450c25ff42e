/*
 * Ties the shared MasRecordJsonAdapter to Skapa02Mottagare02ReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa02Mottagare02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa02Mottagare02ReqD>(moshi, Skapa02Mottagare02ReqD::class.java)
