package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla_NyMottagare01 variable VariableName.
 */
public enum Kolla_NyMottagare01_VariableNamePossibleValues
		{
		/**
		 * Kolla_NyMottagare01 VariableName has unknown value.
		 */
		UNKNOWN
	}
