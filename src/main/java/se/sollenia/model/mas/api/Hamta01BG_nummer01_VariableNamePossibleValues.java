package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01BG_nummer01 variable VariableName.
 */
public enum Hamta01BG_nummer01_VariableNamePossibleValues
		{
		/**
		 * Hamta01BG_nummer01 VariableName has value BGNR.
		 */
		BGNR,
		/**
		 * Hamta01BG_nummer01 VariableName has unknown value.
		 */
		UNKNOWN
	}
