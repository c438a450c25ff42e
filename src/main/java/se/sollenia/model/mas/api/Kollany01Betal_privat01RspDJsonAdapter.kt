/*
 * Specializes MasRecordJsonAdapter for Kollany01Betal_privat01RspD with the Moshi instance and
 * that class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Kollany01Betal_privat01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Kollany01Betal_privat01RspD>(moshi, Kollany01Betal_privat01RspD::class.java)
