package se.sollenia.model.mas2.api;

/**
 * Answer of the one-time code check. A good code is answered with 204 and no body; a failed check
 * carries the problem fields of the auth flow service, whose title is the error code (such as
 * SMS_WRONG_OTP_CODE) and whose detail is the message for the user.
 */
public class OtpVerifyRspD extends AuthFlowBaseResponse {
    public OtpVerifyRspD(String errorTitle, Integer httpErrorStatus, String errorType, String errorDetail) {
        super(errorTitle, httpErrorStatus, errorType, errorDetail);
    }

    public String getErrorCode() { return errorTitle; }

    public String getErrorMessage() { return errorDetail; }

    /** A body that names a problem (its title or its status) means the check failed. */
    public boolean hasFailed() { return errorTitle != null || httpErrorStatus != null; }
}
