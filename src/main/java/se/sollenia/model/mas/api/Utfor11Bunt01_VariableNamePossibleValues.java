/*
 * Two constants, CERTIFICATE and UNKNOWN; ordinal 0 is CERTIFICATE.
 */
package se.sollenia.model.mas.api;

public enum Utfor11Bunt01_VariableNamePossibleValues {
    CERTIFICATE,
    UNKNOWN

}
