/*
 * Two constants, FILESTOSEND then UNKNOWN; ordinal 0 is FILESTOSEND.
 */
package se.sollenia.model.mas.api.kollabunt02;

public enum Kolla11Buntskickafilftg02_VariableNamePossibleValues {
    FILESTOSEND,
    UNKNOWN

}
