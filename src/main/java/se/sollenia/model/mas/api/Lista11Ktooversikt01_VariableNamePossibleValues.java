package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Ktooversikt01 variable VariableName.
 */
public enum Lista11Ktooversikt01_VariableNamePossibleValues
		{
		/**
		 * Lista11Ktooversikt01 VariableName has value KUNDID.
		 */
		KUNDID,
		/**
		 * Lista11Ktooversikt01 VariableName has unknown value.
		 */
		UNKNOWN
	}
