package se.sollenia.model.mas.api;

/**
 * Possible values for the Aktivera01Session01 variable VariableName.
 */
public enum Aktivera01Session01_VariableNamePossibleValues
		{
		/**
		 * Aktivera01Session01 VariableName has value SIGNREQUIRED.
		 */
		SIGNREQUIRED,
		/**
		 * Aktivera01Session01 VariableName has value DEBUGKYC.
		 */
		DEBUGKYC,
		/**
		 * Aktivera01Session01 VariableName has value DEBUGFILES.
		 */
		DEBUGFILES,
		/**
		 * Aktivera01Session01 VariableName has unknown value.
		 */
		UNKNOWN
	}
