package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla11Buntftg01 variable VariableName.
 */
public enum Kolla11Buntftg01_VariableNamePossibleValues
		{
		/**
		 * Kolla11Buntftg01 VariableName has value AUTHORIZERTYPE.
		 */
		AUTHORIZERTYPE,
		/**
		 * Kolla11Buntftg01 VariableName has value REGISTRATORID.
		 */
		REGISTRATORID,
		/**
		 * Kolla11Buntftg01 VariableName has unknown value.
		 */
		UNKNOWN
	}
