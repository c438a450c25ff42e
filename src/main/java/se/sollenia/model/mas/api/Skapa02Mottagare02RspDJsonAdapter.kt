/*
 * Ties the shared MasRecordJsonAdapter to Skapa02Mottagare02RspD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa02Mottagare02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa02Mottagare02RspD>(moshi, Skapa02Mottagare02RspD::class.java)
