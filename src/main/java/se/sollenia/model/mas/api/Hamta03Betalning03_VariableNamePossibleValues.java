package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta03Betalning03 variable VariableName.
 */
public enum Hamta03Betalning03_VariableNamePossibleValues
		{
		/**
		 * Hamta03Betalning03 VariableName has value FRANKONTONR.
		 */
		FRANKONTONR,
		/**
		 * Hamta03Betalning03 VariableName has value BOKNREF.
		 */
		BOKNREF,
		/**
		 * Hamta03Betalning03 VariableName has unknown value.
		 */
		UNKNOWN
	}
