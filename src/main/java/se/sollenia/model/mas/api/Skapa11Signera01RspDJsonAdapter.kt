/*
 * Ties the shared MasRecordJsonAdapter to Skapa11Signera01RspD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa11Signera01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa11Signera01RspD>(moshi, Skapa11Signera01RspD::class.java)
