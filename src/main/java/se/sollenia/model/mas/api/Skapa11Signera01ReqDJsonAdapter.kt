/*
 * Ties the shared MasRecordJsonAdapter to Skapa11Signera01ReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa11Signera01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa11Signera01ReqD>(moshi, Skapa11Signera01ReqD::class.java)
