package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Laninfo_ftg03 variable VariableName.
 */
public enum Lista01Laninfo_ftg03_VariableNamePossibleValues
		{
		/**
		 * Lista01Laninfo_ftg03 VariableName has value KUNDID.
		 */
		KUNDID,
		/**
		 * Lista01Laninfo_ftg03 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista01Laninfo_ftg03 VariableName has unknown value.
		 */
		UNKNOWN
	}
