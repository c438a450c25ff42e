/*
 * Three poll states: Pending, Complete and Error.
 */
package se.sollenia.model.mas.adapter.model;

public enum WebAgreementPollStatus {
    Pending,
    Complete,
    Error;

    private WebAgreementPollStatus() {
    }
}
