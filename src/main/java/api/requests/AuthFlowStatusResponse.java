/*
 * Authentication-flow status reply that carries four status strings on top of the error title,
 * HTTP status, type and detail kept by AuthFlowBaseResponse. Every field is final and is set once
 * in the constructor.
 */
package api.requests;

import se.sollenia.model.mas2.api.AuthFlowBaseResponse;

import unnamed.AmountFormatter;

public final class AuthFlowStatusResponse extends AuthFlowBaseResponse {
    /**
     * The last four arguments go to the superclass first, and the four status values are stored
     * after that.
     */
    public AuthFlowStatusResponse(String hintCode, String autoStartToken, String extraVerificationToken, String authStatus, String errorTitle, Integer httpErrorStatus, String errorType, String errorDetail) {
        super(errorTitle, httpErrorStatus, errorType, errorDetail);
        this.hintCode = hintCode;
        this.autoStartToken = autoStartToken;
        this.extraVerificationToken = extraVerificationToken;
        this.authStatus = authStatus;
    }

    /**
     * The first three keys are printed in snake case and the rest in camel case. errorDetail and
     * the closing brace are passed to AmountFormatter.appendAndBuild.
     */
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("{ hint_code: ");
        s.append(hintCode);
        s.append(", auto_start_token: ");
        s.append(autoStartToken);
        s.append(", extra_verification_token: ");
        s.append(extraVerificationToken);
        s.append(", authStatus: ");
        s.append(authStatus);
        s.append(", errorTitle: ");
        s.append(errorTitle);
        s.append(", httpErrorStatus: ");
        s.append(httpErrorStatus);
        s.append(", errorType: ");
        s.append(errorType);
        s.append(", errorDetail: ");
        return AmountFormatter.appendAndBuild(s, errorDetail, " }");
    }

    public final String hintCode;

    public final String autoStartToken;

    public final String extraVerificationToken;

    public final String authStatus;
}
