/*
 * Ties the shared MasRecordJsonAdapter to Uppdatera01Overfor02RspD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Uppdatera01Overfor02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Uppdatera01Overfor02RspD>(moshi, Uppdatera01Overfor02RspD::class.java)
