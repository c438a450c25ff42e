package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Komutlbet01 variable VariableName.
 */
public enum Lista01Komutlbet01_VariableNamePossibleValues
		{
		/**
		 * Lista01Komutlbet01 VariableName has value ROWID.
		 */
		ROWID,
		/**
		 * Lista01Komutlbet01 VariableName has unknown value.
		 */
		UNKNOWN
	}
