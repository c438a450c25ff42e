/*
 * Binds MasRecordJsonAdapter to Hamta01Overfor02RspD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Overfor02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Overfor02RspD>(moshi, Hamta01Overfor02RspD::class.java)
