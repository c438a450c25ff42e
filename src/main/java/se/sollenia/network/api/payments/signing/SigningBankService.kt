/*
 * Declares two Retrofit POST calls to ASMX Execute paths. Each sends a request object as the body
 * and returns the raw Response: checkBundle uses the Kolla11Bunt02 types and performBundle the
 * Utfor11Bunt01 types.
 */
package se.sollenia.network.api.payments.signing

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas.api.Utfor11Bunt01RspD
import se.sollenia.model.mas.api.kollabunt02.Kolla11Bunt02ReqD
import se.sollenia.model.mas.api.kollabunt02.Kolla11Bunt02RspD

interface SigningBankService {
	@POST("PC_BankKolla11Bunt02.asmx/Execute")
	suspend fun checkBundle(
		@Body body: Kolla11Bunt02ReqD
	): Response<Kolla11Bunt02RspD>

	@POST("PC_BankUtfor11Bunt01.asmx/Execute")
	suspend fun performBundle(@Body body: Utfor11Bunt01ReqD): Response<Utfor11Bunt01RspD>
}
