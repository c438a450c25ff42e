package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Euroverfor01 variable VariableName.
 */
public enum Hamta01Euroverfor01_VariableNamePossibleValues
		{
		/**
		 * Hamta01Euroverfor01 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta01Euroverfor01 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta01Euroverfor01 VariableName has unknown value.
		 */
		UNKNOWN
	}
