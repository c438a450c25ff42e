/*
 * Company message status: NONE, OPTIONAL or BLOCKING, all in upper case.
 */
package se.sollenia.model.mas.adapter.model;

public enum MasCompanyMessageStatus {
    NONE,
    OPTIONAL,
    BLOCKING;

    private MasCompanyMessageStatus() {
    }
}
