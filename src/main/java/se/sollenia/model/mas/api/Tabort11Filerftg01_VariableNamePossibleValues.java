package se.sollenia.model.mas.api;

/**
 * Possible values for the Tabort11Filerftg01 variable VariableName.
 */
public enum Tabort11Filerftg01_VariableNamePossibleValues
		{
		/**
		 * Tabort11Filerftg01 VariableName has value FILESTODELETE.
		 */
		FILESTODELETE,
		/**
		 * Tabort11Filerftg01 VariableName has value LISTTYPE.
		 */
		LISTTYPE,
		/**
		 * Tabort11Filerftg01 VariableName has unknown value.
		 */
		UNKNOWN
	}
