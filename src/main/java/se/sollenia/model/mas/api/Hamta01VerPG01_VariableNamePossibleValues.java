package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01VerPG01 variable VariableName.
 */
public enum Hamta01VerPG01_VariableNamePossibleValues
		{
		/**
		 * Hamta01VerPG01 VariableName has value PGNR.
		 */
		PGNR,
		/**
		 * Hamta01VerPG01 VariableName has value TERMINALID.
		 */
		TERMINALID,
		/**
		 * Hamta01VerPG01 VariableName has value TERMCLNR.
		 */
		TERMCLNR,
		/**
		 * Hamta01VerPG01 VariableName has unknown value.
		 */
		UNKNOWN
	}
