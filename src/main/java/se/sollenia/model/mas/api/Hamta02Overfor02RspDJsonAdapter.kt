/*
 * Binds MasRecordJsonAdapter to Hamta02Overfor02RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta02Overfor02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta02Overfor02RspD>(moshi, Hamta02Overfor02RspD::class.java)
