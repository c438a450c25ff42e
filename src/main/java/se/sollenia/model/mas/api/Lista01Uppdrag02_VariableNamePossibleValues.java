package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Uppdrag02 variable VariableName.
 */
public enum Lista01Uppdrag02_VariableNamePossibleValues
		{
		/**
		 * Lista01Uppdrag02 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Lista01Uppdrag02 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Lista01Uppdrag02 VariableName has value SORTORDER.
		 */
		SORTORDER,
		/**
		 * Lista01Uppdrag02 VariableName has unknown value.
		 */
		UNKNOWN
	}
