package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Laninfo_privat03 variable VariableName.
 */
public enum Lista11Laninfo_privat03_VariableNamePossibleValues
		{
		/**
		 * Lista11Laninfo_privat03 VariableName has value KUNDID.
		 */
		KUNDID,
		/**
		 * Lista11Laninfo_privat03 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista11Laninfo_privat03 VariableName has unknown value.
		 */
		UNKNOWN
	}
