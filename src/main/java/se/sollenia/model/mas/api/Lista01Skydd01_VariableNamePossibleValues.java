package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Skydd01 variable VariableName.
 */
public enum Lista01Skydd01_VariableNamePossibleValues
		{
		/**
		 * Lista01Skydd01 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista01Skydd01 VariableName has unknown value.
		 */
		UNKNOWN
	}
