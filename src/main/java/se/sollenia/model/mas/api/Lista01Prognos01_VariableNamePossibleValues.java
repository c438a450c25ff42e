package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Prognos01 variable VariableName.
 */
public enum Lista01Prognos01_VariableNamePossibleValues
		{
		/**
		 * Lista01Prognos01 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista01Prognos01 VariableName has unknown value.
		 */
		UNKNOWN
	}
