/*
 * Ties the shared MasRecordJsonAdapter to Skapa01Mottagare01RspD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa01Mottagare01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa01Mottagare01RspD>(moshi, Skapa01Mottagare01RspD::class.java)
