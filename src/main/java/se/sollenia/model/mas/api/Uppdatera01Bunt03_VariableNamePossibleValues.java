/*
 * Same four constants as its siblings: USERID, TIMESTAMP, VERIFTIMESTAMP, UNKNOWN.
 */
package se.sollenia.model.mas.api;

public enum Uppdatera01Bunt03_VariableNamePossibleValues {
    USERID,
    TIMESTAMP,
    VERIFTIMESTAMP,
    UNKNOWN

}
