/*
 * Ties the shared MasRecordJsonAdapter to Uppdatera01Betalning02RspD by passing Moshi and the
 * class.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class Uppdatera01Betalning02RspDJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<Uppdatera01Betalning02RspD>(moshi, Uppdatera01Betalning02RspD::class.java)
