package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Depainnehav02 variable VariableName.
 */
public enum Lista11Depainnehav02_VariableNamePossibleValues
		{
		/**
		 * Lista11Depainnehav02 VariableName has value KUNDID.
		 */
		KUNDID,
		/**
		 * Lista11Depainnehav02 VariableName has value DEPAID.
		 */
		DEPAID,
		/**
		 * Lista11Depainnehav02 VariableName has value BOKFDATUM.
		 */
		BOKFDATUM,
		/**
		 * Lista11Depainnehav02 VariableName has value NESTAINNEHID.
		 */
		NESTAINNEHID,
		/**
		 * Lista11Depainnehav02 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista11Depainnehav02 VariableName has value AVENMINUSINNEHAV.
		 */
		AVENMINUSINNEHAV,
		/**
		 * Lista11Depainnehav02 VariableName has value BELOPPIBASVALUTA.
		 */
		BELOPPIBASVALUTA,
		/**
		 * Lista11Depainnehav02 VariableName has unknown value.
		 */
		UNKNOWN
	}
