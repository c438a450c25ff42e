package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta11Savingsvarde01 variable VariableName.
 */
public enum Hamta11Savingsvarde01_VariableNamePossibleValues
		{
		/**
		 * Hamta11Savingsvarde01 VariableName has value KONTONR.
		 */
		KONTONR,
		/**
		 * Hamta11Savingsvarde01 VariableName has value KHAVKNR.
		 */
		KHAVKNR,
		/**
		 * Hamta11Savingsvarde01 VariableName has unknown value.
		 */
		UNKNOWN
	}
