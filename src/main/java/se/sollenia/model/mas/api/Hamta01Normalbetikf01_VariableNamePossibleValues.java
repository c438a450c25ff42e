package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Normalbetikf01 variable VariableName.
 */
public enum Hamta01Normalbetikf01_VariableNamePossibleValues
		{
		/**
		 * Hamta01Normalbetikf01 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta01Normalbetikf01 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta01Normalbetikf01 VariableName has unknown value.
		 */
		UNKNOWN
	}
