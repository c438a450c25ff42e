/*
 * Enum with exactly two values, CERTIFICATE and UNKNOWN.
 */
package se.sollenia.model.mas.api;

public enum Utfor11Buntattisofilftg01_VariableNamePossibleValues {
    CERTIFICATE,
    UNKNOWN

}
