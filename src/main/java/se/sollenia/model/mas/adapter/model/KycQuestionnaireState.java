/*
 * Questionnaire states None, Optional and Mandatory, capitalised unlike the constants of ForceKyc.
 */
package se.sollenia.model.mas.adapter.model;

public enum KycQuestionnaireState {
    None,
    Optional,
    Mandatory;

    private KycQuestionnaireState() {
    }
}
