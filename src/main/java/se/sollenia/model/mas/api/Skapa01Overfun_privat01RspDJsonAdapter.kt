/*
 * Ties the shared MasRecordJsonAdapter to Skapa01Overfun_privat01RspD by passing Moshi and the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa01Overfun_privat01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa01Overfun_privat01RspD>(moshi, Skapa01Overfun_privat01RspD::class.java)
