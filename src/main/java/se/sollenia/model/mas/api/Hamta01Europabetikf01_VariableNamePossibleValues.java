package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Europabetikf01 variable VariableName.
 */
public enum Hamta01Europabetikf01_VariableNamePossibleValues
		{
		/**
		 * Hamta01Europabetikf01 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta01Europabetikf01 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta01Europabetikf01 VariableName has unknown value.
		 */
		UNKNOWN
	}
