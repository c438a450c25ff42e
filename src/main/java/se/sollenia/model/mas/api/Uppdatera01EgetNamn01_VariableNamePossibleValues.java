/*
 * Enum with the single constant UNKNOWN, so every non-null value equals it.
 */
package se.sollenia.model.mas.api;

public enum Uppdatera01EgetNamn01_VariableNamePossibleValues {
    UNKNOWN

}
