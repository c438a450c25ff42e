package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista03Uppdrag03 variable VariableName.
 */
public enum Lista03Uppdrag03_VariableNamePossibleValues
		{
		/**
		 * Lista03Uppdrag03 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Lista03Uppdrag03 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Lista03Uppdrag03 VariableName has value SORTORDER.
		 */
		SORTORDER,
		/**
		 * Lista03Uppdrag03 VariableName has unknown value.
		 */
		UNKNOWN
	}
