/*
 * Serves canned signing statuses in place of a server call. Each call to getSigningStatus picks a
 * JSON text by the current scaStatus, parses it with Moshi into a SigningStatusResponse and
 * converts it to SigningStatus, and may advance scaStatus for the next call. The state lives in
 * one instance field, so the result depends on how many times the same instance has been asked,
 * and authorisationId and autoStartToken are ignored. Engineering preferences decide whether the
 * first step succeeds and which redirect link it carries. Any exception raised while parsing is
 * logged and returned as Result.Error.
 */
package app.obvevik.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import errors.handleException
import logging.Logger
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.paymentssigning.ObveVikRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.adapters.BigDecimalAdapter
import se.sollenia.network.api.payments.signing.model.SigningStatus
import se.sollenia.network.api.payments.signing.model.SigningStatus.ScaStatus
import se.sollenia.network.api.payments.signing.model.SigningStatusResponse
import se.sollenia.network.api.payments.signing.model.toSigningStatus

/**
 * preferences is read again on every first-step call, so changing a flag between calls changes
 * that call's outcome.
 */
internal class SigningStatusRepositoryImpl(val preferences: EngineeringPreferences) : ObveVikRepository {
    /**
     * Starts at SCA_METHOD_SELECTED and nothing in this class resets it, so once FINALISED this
     * instance keeps returning finalised; no transition here leads to CANCELED or FAILED.
     */
    private var scaStatus = ScaStatus.SCA_METHOD_SELECTED

    /**
     * BigDecimalAdapter is added before KotlinJsonAdapterFactory, so Moshi tries it first for
     * BigDecimal values and leaves the Kotlin classes to the reflective factory.
     */
    private val moshi = Moshi.Builder()
        .add(BigDecimalAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Returns a mocked signing status for the current 'scaStatus' and then moves 'scaStatus' on:
     *    SCA_METHOD_SELECTED -> STARTED -> FINALISED
     * CANCELED, FAILED and FINALISED keep their state.
     */
    override suspend fun getSigningStatus(
        authorisationId: String,
        autoStartToken: String?,
    ): Result<SigningStatus> = try {
        when (scaStatus) {
            ScaStatus.SCA_METHOD_SELECTED -> {
                // Return an error if both options are disabled in Engineering preferences
                when {
                    // When both flags are set this branch wins and the redirect href is empty; the
                    // state moves on only after parsing returns, because also runs after
                    // parseSigningStatus.
                    preferences.openBankIdAndMfeEnabled -> parseSigningStatus(
                        """
                        |{
                        |"authorisationId": "ad155467-1505-41c9-9158-bc1811fc632b",
                        |"autoStartToken": "a3393310-c6f5-47d0-9d79-71a712db1605",
                        |"scaStatus": "scaMethodSelected",
                        |"_links": {
                        |    "scaRedirect": {
                        |        "href": ""
                        |    }
                        |}
                        |}
                        """.trimMargin(),
                    ).also { scaStatus = ScaStatus.STARTED }

                    // Reached only when openBankIdAndMfeEnabled is false; this response carries a
                    // non-empty redirect href.
                    preferences.mfeEnabled -> parseSigningStatus(
                        """
                        |{
                        |"authorisationId": "ad155467-1505-41c9-9158-bc1811fc632b",
                        |"autoStartToken": "a3393310-c6f5-47d0-9d79-71a712db1605",
                        |"scaStatus": "scaMethodSelected",
                        |"_links": {
                        |    "scaRedirect": {
                        |        "href": "https://www.bank.example"
                        |    }
                        |}
                        |}
                        """.trimMargin(),
                    ).also { scaStatus = ScaStatus.STARTED }

                    else -> Result.Error(Exception("Please enable open BankID/MFE in engineering preferences to be able to see receipt"))
                }
            }

            // Second call after a successful first step: reports started and moves to FINALISED,
            // so a third call reports finalised.
            ScaStatus.STARTED -> parseSigningStatus(
                """
                |{
                |"authorisationId": "ad155467-1505-41c9-9158-bc1811fc632b",
                |"autoStartToken": "a3393310-c6f5-47d0-9d79-71a712db1605",
                |"scaStatus": "started",
                |"_links": {
                |    "scaRedirect": {
                |        "href": ""
                |    }
                |}
                |}
                """.trimMargin(),
            ).also { scaStatus = ScaStatus.FINALISED }

            ScaStatus.CANCELED -> parseSigningStatus(
                """
                |{
                |"authorisationId": "ad155467-1505-41c9-9158-bc1811fc632b",
                |"autoStartToken": "a3393310-c6f5-47d0-9d79-71a712db1605",
                |"scaStatus": "canceled",
                |"_links": {
                |    "scaRedirect": {
                |        "href": ""
                |    }
                |}
                |}
                """.trimMargin(),
            )

            // Unlike the other texts, this one adds an error_code field next to the failed status;
            // the state stays FAILED.
            ScaStatus.FAILED -> parseSigningStatus(
                """
                |{
                |"authorisationId": "ad155467-1505-41c9-9158-bc1811fc632b",
                |"autoStartToken": "a3393310-c6f5-47d0-9d79-71a712db1605",
                |"scaStatus": "failed",
                |"_links": {
                |    "scaRedirect": {
                |        "href": ""
                |    }
                |},
                |"error_code": 8000
                |}
                """.trimMargin(),
            )

            ScaStatus.FINALISED -> parseSigningStatus(
                """
                |{
                |"authorisationId": "ad155467-1505-41c9-9158-bc1811fc632b",
                |"autoStartToken": "a3393310-c6f5-47d0-9d79-71a712db1605",
                |"scaStatus": "finalised",
                |"_links": {
                |    "scaRedirect": {
                |        "href": ""
                |    }
                |}
                |}
                """.trimMargin(),
            )
        }
    } catch (e: Exception) {
        // Catches parse failures, including the !! on a null parse result; the
        // disabled-preferences case builds its Result.Error directly and is not logged here.
        handleException(e)
        Logger.e(e)
        Result.Error(e)
    }

    /**
     * fromJson returns null for a JSON null literal, and !! turns that into an exception that
     * getSigningStatus catches.
     */
    private fun parseSigningStatus(input: String): Result.Success<SigningStatus> = Result.Success(
        data = moshi.adapter(SigningStatusResponse::class.java).fromJson(input)!!.toSigningStatus(),
    )
}
