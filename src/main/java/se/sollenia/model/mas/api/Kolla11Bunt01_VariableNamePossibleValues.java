package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla11Bunt01 variable VariableName.
 */
public enum Kolla11Bunt01_VariableNamePossibleValues
		{
		/**
		 * Kolla11Bunt01 VariableName has value AUTHORIZERTYPE.
		 */
		AUTHORIZERTYPE,
		/**
		 * Kolla11Bunt01 VariableName has unknown value.
		 */
		UNKNOWN
	}
