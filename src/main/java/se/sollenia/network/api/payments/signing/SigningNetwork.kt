/*
 * Wraps the two bundle calls of SigningBankService and builds each request object itself, so
 * callers pass no arguments. Each call goes through
 * SebNetworkException.unwrapAndHandleJsonException, which yields the response body type.
 */
package se.sollenia.network.api.payments.signing

import retrofit2.Retrofit
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas.api.Utfor11Bunt01RspD
import se.sollenia.model.mas.api.kollabunt02.Kolla11Bunt02ReqD
import se.sollenia.model.mas.api.kollabunt02.Kolla11Bunt02RspD
import se.sollenia.model.mas.api.kollabunt02.Kolla11Bunt02_Service
import se.sollenia.network.api.SebNetworkException

class SigningNetwork(
	private val retrofit: Retrofit
) {

	/**
	 * The service is created on the first call to either method and reused for every later call.
	 */
	private val api: Lazy<SigningBankService> =
		lazy { retrofit.create(SigningBankService::class.java) }

	suspend fun checkBundlePrivate(): Kolla11Bunt02RspD = SebNetworkException.unwrapAndHandleJsonException { api.value.checkBundle(Kolla11Bunt02ReqD().apply { service = Kolla11Bunt02_Service() }) }

	suspend fun performBundlePrivate(): Utfor11Bunt01RspD = SebNetworkException.unwrapAndHandleJsonException { api.value.performBundle(Utfor11Bunt01ReqD().apply { setService(null) }) }
}
