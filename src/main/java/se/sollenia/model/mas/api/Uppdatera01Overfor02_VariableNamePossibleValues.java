/*
 * Four constants: USERID, TIMESTAMP and VERIFTIMESTAMP, with UNKNOWN listed last.
 */
package se.sollenia.model.mas.api;

public enum Uppdatera01Overfor02_VariableNamePossibleValues {
    USERID,
    TIMESTAMP,
    VERIFTIMESTAMP,
    UNKNOWN

}
