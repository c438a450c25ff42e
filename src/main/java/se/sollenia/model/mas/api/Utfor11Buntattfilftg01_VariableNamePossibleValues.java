/*
 * Two constants only: CERTIFICATE first, then UNKNOWN as ordinal 1.
 */
package se.sollenia.model.mas.api;

public enum Utfor11Buntattfilftg01_VariableNamePossibleValues {
    CERTIFICATE,
    UNKNOWN

}
