/*
 * Enum of three named constants, USERID, TIMESTAMP and VERIFTIMESTAMP, plus UNKNOWN.
 */
package se.sollenia.model.mas.api;

public enum Uppdatera01Betalning02_VariableNamePossibleValues {
    USERID,
    TIMESTAMP,
    VERIFTIMESTAMP,
    UNKNOWN

}
