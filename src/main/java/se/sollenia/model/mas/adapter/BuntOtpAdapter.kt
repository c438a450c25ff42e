/*
 * Wraps a phone number lookup and two SMS one-time-code calls on the backend service, turning each
 * response into a result object that carries an optional MasError. Each method builds a new
 * request object, awaits the suspending MasService call and passes the parts of the response to
 * the error logic. Errors found by MasErrorChecker are built by masAdapter.createMasError. For the
 * two OTP calls, when no such error is found, the prefix of the pcbw205 status code selects an
 * OTP-specific error code.
 */
package se.sollenia.model.mas.adapter

import android.content.Context

import app.ui.binding.AppDependencies

import app.mas.request.FetchMobileNumberRequest
import app.mas.request.MasService
import masapi.Kolla11SmsOtp01Request
import masapi.Skapa11SmsOtpRequest

import mas.presentation.ErrorOnlyResult
import mas.presentation.ErrorWrapper
import mas.presentation.StringResult

import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.request.data.Hamta11Mobilnummer01ReqD
import se.sollenia.model.mas.adapter.request.data.Kolla11SmsOtp01ReqD
import se.sollenia.model.mas.adapter.request.data.Skapa11SmsOtpReqD
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.Hamta11Mobilnummer01_Service
import se.sollenia.model.mas.api.Kolla11Smsotp01_SelectType
import se.sollenia.model.mas.api.Kolla11Smsotp01_Service
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException
import se.sollenia.model.mas.api.Skapa11Smsotp_Service

class BuntOtpAdapter(
    context: Context,
    injector: AppDependencies,
    val masAdapter: MasAdapter
) {

    /**
     * Throws ClassCastException if the injected masApi is not a MasService.
     */
    val masApi: MasService = injector.getCreditAdapter() as MasService

    /**
     * Returns the adapter's mapped error when hasError reports one; otherwise it maps the status
     * code by its first two characters, checked in order. Example: "E4..." gives otpExpiredCode,
     * while a null code or an unlisted prefix such as "E9" yields null and leaves the result
     * without an error.
     */
    fun toMasError(
        code: String?,
        signalError: SignalError?,
        info: ResultInfo?,
        sebException: SebException?,
        statusMessage: String?,
        requestId: String?
    ): MasError? {
        val sig = MasError.CREATOR
        var error: MasError? = null

        if (MasErrorChecker.hasError(signalError, info, sebException, statusMessage)) {

            error = masAdapter.createMasError(signalError, info, sebException, statusMessage, requestId)
        }
        else {
            // Only the prefix is matched, so anything after the first two characters is ignored;
            // the safe calls let a null code fall through to null.
            val masCode = if (code?.startsWith("D0") == true) MasErrorCode.otpMissingPhoneNumber
            else if (code?.startsWith("E1") == true) MasErrorCode.otpServiceUnavailable
            else if (code?.startsWith("E2") == true) MasErrorCode.otpVerificationOutOfAttempts
            else if (code?.startsWith("E3") == true) MasErrorCode.otpCreationOutOfAttempts
            else if (code?.startsWith("E4") == true) MasErrorCode.otpExpiredCode
            else if (code?.startsWith("E5") == true) MasErrorCode.otpExpiredCodeNewerExists
            else if (code?.startsWith("E6") == true) MasErrorCode.otpWrongCode

            else null

            if (masCode != null) {
                error = MasError(code = masCode)
            }
        }
        return error
    }

    /**
     * Returns the pcbw310 phone number together with any mapped error; the number is read even
     * when an error was found, so either part can be null.
     */
    suspend fun getPhoneNumber(): StringResult {

        val req = FetchMobileNumberRequest(Hamta11Mobilnummer01ReqD().apply { request = Hamta11Mobilnummer01_Service() })
        val fetchRsp = masApi.fetchByCriteria(req)

        val sig = MasError.CREATOR
        var error: MasError? = null

        val apiRsp = fetchRsp.data

        val info = apiRsp?.service?.resultInfo

        if (MasErrorChecker.hasError(fetchRsp.error, info, apiRsp?.exception, fetchRsp.status)) {

            error = masAdapter.createMasError(
                fetchRsp.error,
                info,
                apiRsp?.exception,
                fetchRsp.status,
                fetchRsp.requestId
            )
        }

        return StringResult(apiRsp?.service?.vodb?.pcbw310?.phoneNumber, error)
    }

    /**
     * Requests a new code by SMS; the ErrorOnlyResult holds the service error, an error derived
     * from the pcbw205 status code, or null.
     */
    suspend fun orderOtpSms(): ErrorOnlyResult {

        val rsp = masApi.createSmsOtp(Skapa11SmsOtpRequest(Skapa11SmsOtpReqD().apply { request = Skapa11Smsotp_Service() }))

        return ErrorOnlyResult(
            toMasError(
                rsp.response?.service?.vodb?.pcbw205?.statusCode,
                rsp.error,
                rsp.response?.service?.resultInfo,
                rsp.response?.exception,
                rsp.status,
                rsp.requestId
            )
        )
    }


    /**
     * Sends the entered code as the select condition SMSOTPCODE equal to otp and maps the reply
     * like orderOtpSms, so a status prefix such as E6 becomes otpWrongCode.
     */
    suspend fun verifyOtp(otp: String): ErrorWrapper {

        val rsp = masApi.fetchByRequest(
            Kolla11SmsOtp01Request(
                Kolla11SmsOtp01ReqD().apply {
                    request = Kolla11Smsotp01_Service().apply {
                        // Select
                        selects?.add(
                            Kolla11Smsotp01_SelectType().apply {
                                fieldName = "SMSOTPCODE"
                                condition = ConditionType.EQ
                                value = otp
                            }
                        )
                    }
                }
            )
        )

        return ErrorWrapper(
            toMasError(
                rsp.response?.service?.vodb?.pcbw205?.statusCode,
                rsp.error,
                rsp.response?.service?.resultInfo,
                rsp.response?.exception,
                rsp.status,
                rsp.requestId
            )
        )
    }

}
