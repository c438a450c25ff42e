/*
 * Specializes MasRecordJsonAdapter for Kollany01Betal_privat01ReqD with the Moshi instance and
 * that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kollany01Betal_privat01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kollany01Betal_privat01ReqD>(moshi, Kollany01Betal_privat01ReqD::class.java)
