/*
 * Binds Hamta01Eurobetalning01RspD to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Eurobetalning01RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Eurobetalning01RspD>(moshi, Hamta01Eurobetalning01RspD::class.java)
