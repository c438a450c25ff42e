package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta11Notifieringsinfo01 variable VariableName.
 */
public enum Hamta11Notifieringsinfo01_VariableNamePossibleValues
		{
		/**
		 * Hamta11Notifieringsinfo01 VariableName has value FILID.
		 */
		FILID,
		/**
		 * Hamta11Notifieringsinfo01 VariableName has value LISTTYPE.
		 */
		LISTTYPE,
		/**
		 * Hamta11Notifieringsinfo01 VariableName has unknown value.
		 */
		UNKNOWN
	}
