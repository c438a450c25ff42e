/*
 * Enum of FILESTOSEND and UNKNOWN, same shape as its sibling.
 */
package se.sollenia.model.mas.api.kollabunt02;

public enum Kolla11Buntskickaisofilftg02_VariableNamePossibleValues {
    FILESTOSEND,
    UNKNOWN

}
