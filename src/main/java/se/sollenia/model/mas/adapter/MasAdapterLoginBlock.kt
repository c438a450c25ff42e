/*
 * Runs one login step for a chosen login method, calling a different masService endpoint per
 * method and turning each reply into feedback through errorNotifier and a new currentState. Every
 * method except the two verification ones first stores the customer type, copies it into MasConfig
 * and reselects the environment. The verification methods skip this and use state from earlier
 * calls, such as otpRequestId. Success either moves to pendingLoginState or calls loginCompleted,
 * and failures show an error and move to loggedOutState. Any other method value does nothing.
 */
package se.sollenia.model.mas.adapter

import app.ui.binding.AppDependencies
import masapi.QueryRequest
import app.mas.request.DigipassVerifyBankIdRequest
import app.mas.request.DummyLoginRequest
import app.mas.request.MasConfig
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.model.SebMbidStatus
import se.sollenia.model.mas.api.DigipassVerifyBankIdReqD
import se.sollenia.model.mas.api.DigipassVerifyReqD
import se.sollenia.model.mas2.api.BeginMbidAuthReqD
import se.sollenia.model.mas2.api.DummyLoginReqD
import se.sollenia.model.mas2.api.OtpVerifyReqD

internal suspend fun MasAdapter.runLogin(authMethod: SebLoginMethod, username: String, type: SebCustomerType, password: String?) = run {
    if ((authMethod != SebLoginMethod.mbidDpVerification) && (authMethod != SebLoginMethod.mbidOtpVerification)) {
        // Digipass keeps the current masService session, while every other starting method resets
        // it.
        if (authMethod != SebLoginMethod.digipass) {
            masService.reset()
        }
        // Only the dummy and digipass branches read userName later, so for any other method it is
        // cleared to null.
        userName = if ((authMethod == SebLoginMethod.dummy) || (authMethod == SebLoginMethod.digipass)) username else null
        sebCustomerType = type
        MasConfig.customerType = sebCustomerType
        MasConfig.selectEnvironment()
    }
    when (authMethod) {
        SebLoginMethod.mbid -> {
            loginMethod = SebLoginMethod.mbid
            // The reply is handed to handleBankIdResponse, and this branch changes no other state
            // itself.
            masService.fetchByQuery(QueryRequest(BeginMbidAuthReqD().apply { startMode = "AST" }, 0)).let { res ->
                handleBankIdResponse(res)
            }
        }
        SebLoginMethod.mbidDpVerification -> {
            // Both password and otpRequestId must already be set, or the !! throws. A 204 counts
            // as verified, and any other status restarts the challenge through
            // digipassBankIdVerificationChallenge.
            masService.fetchByOptions(DigipassVerifyBankIdRequest(DigipassVerifyBankIdReqD().apply { code = password!! }, otpRequestId!!)).let { res ->
                if (res.statusCode == 204) {
                    errorNotifier.showMbidStatus(SebMbidStatus.verified)
                    // The follow-up AdapterRunnable is posted to eventBus instead of being run
                    // inline, and currentState is set afterwards on this coroutine.
                    eventBus.post { AdapterRunnable(this@runLogin, 0).run() }
                    currentState = pendingLoginState
                } else {
                    digipassBankIdVerificationChallenge()
                }
            }
        }
        SebLoginMethod.mbidOtpVerification -> {
            masService.verifyOtp(OtpVerifyReqD().apply { otp = password!! }).let { res ->
                mbidStatus = res.response?.errorCode.let {
                    when (it) {
                        null -> SebMbidStatus.unknown
                        "SMS_PHONE_NUMBER_NOT_FOUND" -> SebMbidStatus.otpMissingPhoneNumber
                        "SMS_NUMBER_OF_TRIES_EXCEEDED" -> SebMbidStatus.otpVerificationOutOfAttempts
                        "SMS_WRONG_OTP_CODE" -> SebMbidStatus.otpWrongCode
                        "ORDER_EXISTS" -> SebMbidStatus.alreadyInProgress
                        "DISPLAYABLE_ERROR_MESSAGE" -> SebMbidStatus.displayableErrorMessage
                        else -> SebMbidStatus.unknown
                    }
                }
                // Checks run in order: a transport error, then a response that hasFailed, then a
                // 204 success. Anything else, for example a 200 without a failure flag, is shown
                // as mbidVerificationError.
                if (res.error != null) {
                    mapMbidStatusError(res.error, res.statusCode, res.response, mbidStatus).let { mapError ->
                        errorNotifier.showOtpError(mapError, null, null, null, null)
                        currentState = loggedOutState
                    }
                } else if ((res.response != null) && res.response!!.hasFailed()) {
                    mapMbidStatusError(null, res.statusCode, res.response, mbidStatus).let { mapError ->
                        errorNotifier.showOtpError(mapError, null, null, null, null)
                        currentState = loggedOutState
                    }
                } else if (res.statusCode == 204) {
                    errorNotifier.showMbidStatus(SebMbidStatus.verified)
                    // This mirrors the verified Digipass path but passes 1 instead of 0 to
                    // AdapterRunnable.
                    eventBus.post { AdapterRunnable(this@runLogin, 1).run() }
                    currentState = pendingLoginState
                } else {
                    errorNotifier.showOtpError(MasError().apply {
                        errorCode = MasErrorCode.mbidVerificationError
                        message = res.response?.errorMessage
                        code = res.response?.errorCode ?: null
                    }, null, null, null, null)
                    currentState = loggedOutState
                }
            }
        }
        SebLoginMethod.digipass -> {
            loginMethod = SebLoginMethod.digipass
            // The password is stored on the adapter before the request, so it stays set even when
            // verification fails.
            this@runLogin.password = password
            masService.verifyDigipass(DigipassVerifyReqD().apply {
                // A 12-character id is sent without its first two characters
                userId =
                    userName!!.let {
                        if (it.length == 12) it.substring(2) else it
                    }
                code = this@runLogin.password!!
            }).let { res ->
                if (res.statusCode == 204) {
                    // A 204 means the code was accepted, and login finishes at once.
                    loginCompleted()
                } else {
                    // With no error signal a generic technicalError is shown; otherwise the signal
                    // is converted with MasError.fromSignal.
                    res.error.let { error ->
                        if (error == null) {
                            MasError().also { e -> e.errorCode = MasErrorCode.technicalError }
                        } else {
                            MasError.fromSignal(error)
                        }
                    }.let { error ->
                        errorNotifier.showOtpError(error, null, null, null, null)
                        currentState = loggedOutState
                    }
                }
            }
        }
        SebLoginMethod.dummy -> {
            // A dummy login records its method as mbid, not dummy.
            loginMethod = SebLoginMethod.mbid
            masService.fetchByParams(
                DummyLoginRequest(
                    DummyLoginReqD().apply {
                        // shortId trims a 12-character id the same way the Digipass userId does,
                        // while userId and loginName get the full value.
                        shortId = userName!!.let { if (it.length == 12) it.substring(2) else it }
                        userId = userName!!
                        loginName = userName!!
                        clientId = AppDependencies.serviceRegistry.getClient().getClientId()
                    }
                )
            ).let { res ->
                res.error?.let { err ->
                    MasError.fromSignal(err).let { e ->
                        errorNotifier.showOtpError(e, null, null, null, null)
                        currentState = loggedOutState
                    }
                } ?: run {
                    // currentState becomes pendingLoginState before loginCompleted runs.
                    currentState = pendingLoginState
                    loginCompleted()
                }
            }
        }
        else -> Unit
    }
}
