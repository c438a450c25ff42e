package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta11Mobilnummer01 variable VariableName.
 */
public enum Hamta11Mobilnummer01_VariableNamePossibleValues
		{
		/**
		 * Hamta11Mobilnummer01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Hamta11Mobilnummer01 VariableName has unknown value.
		 */
		UNKNOWN
	}
