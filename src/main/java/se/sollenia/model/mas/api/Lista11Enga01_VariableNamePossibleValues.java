package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Enga01 variable VariableName.
 */
public enum Lista11Enga01_VariableNamePossibleValues
		{
		/**
		 * Lista11Enga01 VariableName has value PNR.
		 */
		PNR,
		/**
		 * Lista11Enga01 VariableName has value HANDLAGGARE.
		 */
		HANDLAGGARE,
		/**
		 * Lista11Enga01 VariableName has value KANALID.
		 */
		KANALID,
		/**
		 * Lista11Enga01 VariableName has unknown value.
		 */
		UNKNOWN
	}
