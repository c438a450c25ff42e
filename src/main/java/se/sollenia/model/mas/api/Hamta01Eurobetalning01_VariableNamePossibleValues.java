package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Eurobetalning01 variable VariableName.
 */
public enum Hamta01Eurobetalning01_VariableNamePossibleValues
		{
		/**
		 * Hamta01Eurobetalning01 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta01Eurobetalning01 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta01Eurobetalning01 VariableName has unknown value.
		 */
		UNKNOWN
	}
