package se.sollenia.model.mas.api;

/**
 * Possible values for the Skapa01Mottagare01 variable VariableName.
 */
public enum Skapa01Mottagare01_VariableNamePossibleValues
		{
		/**
		 * Skapa01Mottagare01 VariableName has unknown value.
		 */
		UNKNOWN
	}
