package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta03Overfor03 variable VariableName.
 */
public enum Hamta03Overfor03_VariableNamePossibleValues
		{
		/**
		 * Hamta03Overfor03 VariableName has value FRANKONTONR.
		 */
		FRANKONTONR,
		/**
		 * Hamta03Overfor03 VariableName has value BOKNREF.
		 */
		BOKNREF,
		/**
		 * Hamta03Overfor03 VariableName has unknown value.
		 */
		UNKNOWN
	}
