package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista02Uppdrag01 variable VariableName.
 */
public enum Lista02Uppdrag01_VariableNamePossibleValues
		{
		/**
		 * Lista02Uppdrag01 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Lista02Uppdrag01 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Lista02Uppdrag01 VariableName has value SORTORDER.
		 */
		SORTORDER,
		/**
		 * Lista02Uppdrag01 VariableName has unknown value.
		 */
		UNKNOWN
	}
