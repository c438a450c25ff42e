/*
 * Declares CERTIFICATE and UNKNOWN, so valueOf accepts just those two names.
 */
package se.sollenia.model.mas.api;

public enum Utfor11Buntftg01_VariableNamePossibleValues {
    CERTIFICATE,
    UNKNOWN

}
