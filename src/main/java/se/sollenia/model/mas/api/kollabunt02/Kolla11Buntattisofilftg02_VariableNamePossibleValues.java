/*
 * Holds FILESTOATTEST and UNKNOWN only; valueOf rejects any other name.
 */
package se.sollenia.model.mas.api.kollabunt02;

public enum Kolla11Buntattisofilftg02_VariableNamePossibleValues {
    FILESTOATTEST,
    UNKNOWN

}
