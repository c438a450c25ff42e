/*
 * Holds USERID, TIMESTAMP, VERIFTIMESTAMP and UNKNOWN, in that declared order.
 */
package se.sollenia.model.mas.api;

public enum Uppdatera02Bunt03_VariableNamePossibleValues {
    USERID,
    TIMESTAMP,
    VERIFTIMESTAMP,
    UNKNOWN

}
