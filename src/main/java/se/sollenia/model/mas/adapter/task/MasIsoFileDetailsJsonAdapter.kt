/*
 * Moshi adapter for ISO 20022 file details, built on MasRecordJsonAdapter with their class.
 */
package se.sollenia.model.mas.adapter.task

import com.squareup.moshi.Moshi
import se.sollenia.model.mas.api.MasRecordJsonAdapter

class MasIsoFileDetailsJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<MasIsoFileDetails>(moshi, MasIsoFileDetails::class.java)
