package se.sollenia.model.mas.api;

/**
 * Possible values for the Skapa02Mottagare02 variable VariableName.
 */
public enum Skapa02Mottagare02_VariableNamePossibleValues
		{
		/**
		 * Skapa02Mottagare02 VariableName has unknown value.
		 */
		UNKNOWN
	}
