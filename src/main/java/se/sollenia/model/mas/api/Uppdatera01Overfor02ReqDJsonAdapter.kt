/*
 * Ties the shared MasRecordJsonAdapter to Uppdatera01Overfor02ReqD by passing Moshi and the class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Uppdatera01Overfor02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Uppdatera01Overfor02ReqD>(moshi, Uppdatera01Overfor02ReqD::class.java)
