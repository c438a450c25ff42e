/*
 * Moshi adapter for role activation request data, built on MasRecordJsonAdapter.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class ActivateRoleReqDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<ActivateRoleReqData>(moshi, ActivateRoleReqData::class.java)
