/*
 * Reads and writes the rules answer, reading "d" with Moshi's adapter for Mas2AlroLiaRules.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.Moshi

class Mas2AlroLiaRulesRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaRulesRspD, Mas2AlroLiaRules>(moshi, Mas2AlroLiaRules::class.java, ::Mas2AlroLiaRulesRspD)
