package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista04Uppdrag03 variable VariableName.
 */
public enum Lista04Uppdrag03_VariableNamePossibleValues
		{
		/**
		 * Lista04Uppdrag03 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Lista04Uppdrag03 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Lista04Uppdrag03 VariableName has value SORTORDER.
		 */
		SORTORDER,
		/**
		 * Lista04Uppdrag03 VariableName has unknown value.
		 */
		UNKNOWN
	}
