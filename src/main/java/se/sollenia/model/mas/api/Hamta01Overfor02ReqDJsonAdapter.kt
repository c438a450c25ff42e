/*
 * Binds MasRecordJsonAdapter to Hamta01Overfor02ReqD through the given Moshi instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Overfor02ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Overfor02ReqD>(moshi, Hamta01Overfor02ReqD::class.java)
