package se.sollenia.model.mas.api;

/**
 * Possible values for the Tabort11Kommande_handelse01 variable VariableName.
 */
public enum Tabort11Kommande_handelse01_VariableNamePossibleValues
		{
		/**
		 * Tabort11Kommande_handelse01 VariableName has value TABORTID.
		 */
		TABORTID,
		/**
		 * Tabort11Kommande_handelse01 VariableName has value KONTONR.
		 */
		KONTONR,
		/**
		 * Tabort11Kommande_handelse01 VariableName has value UPPDRAGSTYP.
		 */
		UPPDRAGSTYP,
		/**
		 * Tabort11Kommande_handelse01 VariableName has unknown value.
		 */
		UNKNOWN
	}
