/*
 * Two constants: CERTIFICATE, and UNKNOWN declared after it.
 */
package se.sollenia.model.mas.api;

public enum Utfor11Buntskickafilftg01_VariableNamePossibleValues {
    CERTIFICATE,
    UNKNOWN

}
