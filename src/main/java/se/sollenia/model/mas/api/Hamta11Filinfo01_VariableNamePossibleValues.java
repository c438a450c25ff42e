package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta11Filinfo01 variable VariableName.
 */
public enum Hamta11Filinfo01_VariableNamePossibleValues
		{
		/**
		 * Hamta11Filinfo01 VariableName has value FILID.
		 */
		FILID,
		/**
		 * Hamta11Filinfo01 VariableName has value LISTTYPE.
		 */
		LISTTYPE,
		/**
		 * Hamta11Filinfo01 VariableName has unknown value.
		 */
		UNKNOWN
	}
