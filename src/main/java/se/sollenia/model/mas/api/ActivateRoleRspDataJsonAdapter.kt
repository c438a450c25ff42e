/*
 * Moshi adapter for role activation response data, built on MasRecordJsonAdapter.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi

class ActivateRoleRspDataJsonAdapter(moshi: Moshi) : MasRecordJsonAdapter<ActivateRoleRspData>(moshi, ActivateRoleRspData::class.java)
