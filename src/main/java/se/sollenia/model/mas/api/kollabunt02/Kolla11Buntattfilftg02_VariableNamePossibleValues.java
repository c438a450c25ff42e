/*
 * Two constants, FILESTOATTEST and UNKNOWN, in that declared order.
 */
package se.sollenia.model.mas.api.kollabunt02;

public enum Kolla11Buntattfilftg02_VariableNamePossibleValues {
    FILESTOATTEST,
    UNKNOWN

}
