package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Uppdrag01 variable VariableName.
 */
public enum Lista01Uppdrag01_VariableNamePossibleValues
		{
		/**
		 * Lista01Uppdrag01 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Lista01Uppdrag01 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Lista01Uppdrag01 VariableName has value SORTORDER.
		 */
		SORTORDER,
		/**
		 * Lista01Uppdrag01 VariableName has unknown value.
		 */
		UNKNOWN
	}
