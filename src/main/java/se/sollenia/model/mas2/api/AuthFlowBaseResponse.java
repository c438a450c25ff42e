package se.sollenia.model.mas2.api;

/**
 * An answer of the BankID auth flow service, with the problem it reports when a call failed: its
 * title (a code such as SMS_WRONG_OTP_CODE), HTTP status, type and the detail shown to the user.
 */
public class AuthFlowBaseResponse {
    public final String errorTitle;
    public final Integer httpErrorStatus;
    public final String errorType;
    public final String errorDetail;

    public AuthFlowBaseResponse(String errorTitle, Integer httpErrorStatus, String errorType, String errorDetail) {
        this.errorTitle = errorTitle;
        this.httpErrorStatus = httpErrorStatus;
        this.errorType = errorType;
        this.errorDetail = errorDetail;
    }

    /** Whether the answer reports a problem, which ends the flow. */
    public boolean isComplete() {
        return errorTitle != null || httpErrorStatus != null;
    }
}
