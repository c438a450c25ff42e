package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Postgirokonto02 variable VariableName.
 */
public enum Hamta01Postgirokonto02_VariableNamePossibleValues
		{
		/**
		 * Hamta01Postgirokonto02 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta01Postgirokonto02 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta01Postgirokonto02 VariableName has unknown value.
		 */
		UNKNOWN
	}
