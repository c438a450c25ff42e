/*
 * Three constants: AUTHORIZERTYPE, REGISTRATORID and UNKNOWN as the last one.
 */
package se.sollenia.model.mas.api.kollabunt02;

public enum Kolla11Buntftg02_VariableNamePossibleValues {
    AUTHORIZERTYPE,
    REGISTRATORID,
    UNKNOWN

}
