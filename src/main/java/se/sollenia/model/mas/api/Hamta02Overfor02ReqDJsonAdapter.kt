/*
 * Binds MasRecordJsonAdapter to Hamta02Overfor02ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta02Overfor02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta02Overfor02ReqD>(moshi, Hamta02Overfor02ReqD::class.java)
