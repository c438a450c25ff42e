/*
 * Enum of CERTIFICATE and UNKNOWN, matching its sibling certificate enums.
 */
package se.sollenia.model.mas.api;

public enum Utfor11Buntskickaisofilftg01_VariableNamePossibleValues {
    CERTIFICATE,
    UNKNOWN

}
