/*
 * Lists error codes, running from aborted and unspecified through session, network, login,
 * verification and otp failures to the two company-blocked messages.
 */
package se.sollenia.model.mas.adapter.model;

public enum MasErrorCode {
    aborted,
    unspecified,
    invalidSession,
    technicalError,
    parseError,
    networkUnavailable,
    cancelledByUser,
    loginNeeded,
    ikfNotEligible,
    ikpNotEligible,
    companyBlackListed,
    discontinuedAppVersion,
    systemError,
    mbidVerificationNeeded,
    mbidVerificationError,
    mbidTemporarilyBlocked,
    gatewayError,
    maintenance,
    displayableMessage,
    pfmUnavailable,
    agsError,
    /**
     * The seven otp-prefixed codes from here on carry the same names as seven constants in
     * SebMbidStatus, so valueOf on one constant's name() finds its match in the other enum.
     */
    otpServiceUnavailable,
    otpMissingPhoneNumber,
    otpCreationOutOfAttempts,
    otpVerificationOutOfAttempts,
    otpWrongCode,
    otpExpiredCode,
    otpExpiredCodeNewerExists,
    forbidden,
    requiresStepUp,
    companyBlockedMessage,
    onlyExistingCompanyIsBlockedMessage;

    private MasErrorCode() {
    }
}
