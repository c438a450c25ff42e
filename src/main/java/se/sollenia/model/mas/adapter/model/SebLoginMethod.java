/*
 * Login methods, starting with unset and ending with dummy.
 */
package se.sollenia.model.mas.adapter.model;

public enum SebLoginMethod {
    unset,
    digipass,
    mbid,
    mbidDpVerification,
    mbidOtpVerification,
    dummy;

    private SebLoginMethod() {
    }
}
