/*
 * Ties the shared MasRecordJsonAdapter to Skapa01Mottagare01ReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Skapa01Mottagare01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Skapa01Mottagare01ReqD>(moshi, Skapa01Mottagare01ReqD::class.java)
