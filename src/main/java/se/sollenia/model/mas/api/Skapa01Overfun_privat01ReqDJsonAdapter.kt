/*
 * Ties the shared MasRecordJsonAdapter to Skapa01Overfun_privat01ReqD by passing Moshi and the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa01Overfun_privat01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa01Overfun_privat01ReqD>(moshi, Skapa01Overfun_privat01ReqD::class.java)
