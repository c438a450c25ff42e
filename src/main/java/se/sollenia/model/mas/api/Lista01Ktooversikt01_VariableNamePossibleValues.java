package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Ktooversikt01 variable VariableName.
 */
public enum Lista01Ktooversikt01_VariableNamePossibleValues
		{
		/**
		 * Lista01Ktooversikt01 VariableName has value KUNDID.
		 */
		KUNDID,
		/**
		 * Lista01Ktooversikt01 VariableName has unknown value.
		 */
		UNKNOWN
	}
