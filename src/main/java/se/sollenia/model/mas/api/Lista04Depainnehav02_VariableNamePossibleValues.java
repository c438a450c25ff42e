package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista04Depainnehav02 variable VariableName.
 */
public enum Lista04Depainnehav02_VariableNamePossibleValues
		{
		/**
		 * Lista04Depainnehav02 VariableName has value KUNDID.
		 */
		KUNDID,
		/**
		 * Lista04Depainnehav02 VariableName has value DEPAID.
		 */
		DEPAID,
		/**
		 * Lista04Depainnehav02 VariableName has value BOKFDATUM.
		 */
		BOKFDATUM,
		/**
		 * Lista04Depainnehav02 VariableName has value NESTAINNEHID.
		 */
		NESTAINNEHID,
		/**
		 * Lista04Depainnehav02 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista04Depainnehav02 VariableName has value AVENMINUSINNEHAV.
		 */
		AVENMINUSINNEHAV,
		/**
		 * Lista04Depainnehav02 VariableName has value BELOPPIBASVALUTA.
		 */
		BELOPPIBASVALUTA,
		/**
		 * Lista04Depainnehav02 VariableName has unknown value.
		 */
		UNKNOWN
	}
