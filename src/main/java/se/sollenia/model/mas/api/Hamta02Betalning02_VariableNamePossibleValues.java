package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta02Betalning02 variable VariableName.
 */
public enum Hamta02Betalning02_VariableNamePossibleValues
		{
		/**
		 * Hamta02Betalning02 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta02Betalning02 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta02Betalning02 VariableName has unknown value.
		 */
		UNKNOWN
	}
