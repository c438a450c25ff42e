/*
 * Maps calls on the BuntAdapter into OtpResult values for the flow. Each call checks the
 * response's error first and returns Error with it, otherwise Success.
 */
package se.sollenia.core.app.otp

import javax.inject.Inject
import result.OtpResult
import se.sollenia.model.mas.adapter.BuntAdapter
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.MasError

internal class OtpFlowModelImpl @Inject constructor(
    masAdapter: MasAdapter,
) : OtpDataSource {

    /**
     * The MAS adapter's navigator must be a BuntAdapter, or this cast throws during construction.
     */
    private val adapter: BuntAdapter = masAdapter.navigator as BuntAdapter

    /**
     * Sends the given code to verifyOtp; the result holds no value, only whether an error came
     * back.
     */
    override suspend fun loadOrder(otp: String): OtpResult<Unit> {
        val error = adapter.verifyOtp(otp).error
        return if (error != null) OtpResult.Error(error) else OtpResult.Success(Unit)
    }

    override suspend fun loadVerification(): OtpResult<Unit> {
        val error = adapter.orderOtpSms().error
        return if (error != null) OtpResult.Error(error) else OtpResult.Success(Unit)
    }

    override suspend fun loadPhoneNumber(): OtpResult<String> {
        val response = adapter.getOtpPhoneNumber()
        // Only the response error is checked here, so a missing phone number becomes an empty
        // string rather than an Error.
        return toOtpResult(Unit, response.error) { response.value.orEmpty() }
    }

    private fun <S, T> toOtpResult(value: S?, error: MasError?, transform: (S) -> T): OtpResult<T> {
        return when {
            error != null -> OtpResult.Error(error)
            value == null -> OtpResult.Error(MasError())
            else -> OtpResult.Success(transform(value))
        }
    }
}
