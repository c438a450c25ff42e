package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla_NyMottagare02 variable VariableName.
 */
public enum Kolla_NyMottagare02_VariableNamePossibleValues
		{
		/**
		 * Kolla_NyMottagare02 VariableName has unknown value.
		 */
		UNKNOWN
	}
