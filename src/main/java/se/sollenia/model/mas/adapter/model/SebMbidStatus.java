/*
 * Lists the status values of an mbid request, covering progress, completion, verification and
 * error states; seven of them share their otp names with MasErrorCode.
 */
package se.sollenia.model.mas.adapter.model;

public enum SebMbidStatus {
    unknown,
    appIsNotStarted,
    appHasReceivedRequest,
    requestComplete,
    cancelledByUser,
    needsVerification,
    internalError,
    temporarilyBlocked,
    invalidSession,
    otpServiceUnavailable,
    otpMissingPhoneNumber,
    otpCreationOutOfAttempts,
    otpVerificationOutOfAttempts,
    otpWrongCode,
    otpExpiredCode,
    otpExpiredCodeNewerExists,
    verified,
    alreadyInProgress,
    displayableErrorMessage;

    private SebMbidStatus() {
    }
}
