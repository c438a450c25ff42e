/*
 * Two constants: AUTHORIZERTYPE and UNKNOWN; no other names are accepted.
 */
package se.sollenia.model.mas.api.kollabunt02;

public enum Kolla11Bunt02_VariableNamePossibleValues {
    AUTHORIZERTYPE,
    UNKNOWN

}
