/*
 * Binds Hamta01Eurobetalning01ReqD to MasRecordJsonAdapter with the given Moshi and its class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Hamta01Eurobetalning01ReqDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Hamta01Eurobetalning01ReqD>(moshi, Hamta01Eurobetalning01ReqD::class.java)
