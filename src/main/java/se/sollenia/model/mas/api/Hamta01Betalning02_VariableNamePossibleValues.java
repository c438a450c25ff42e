package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Betalning02 variable VariableName.
 */
public enum Hamta01Betalning02_VariableNamePossibleValues
		{
		/**
		 * Hamta01Betalning02 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta01Betalning02 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta01Betalning02 VariableName has unknown value.
		 */
		UNKNOWN
	}
