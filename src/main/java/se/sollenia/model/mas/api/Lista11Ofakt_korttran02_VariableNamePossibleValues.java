package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Ofakt_korttran02 variable VariableName.
 */
public enum Lista11Ofakt_korttran02_VariableNamePossibleValues
		{
		/**
		 * Lista11Ofakt_korttran02 VariableName has value BILLUNITHDL.
		 */
		BILLUNITHDL,
		/**
		 * Lista11Ofakt_korttran02 VariableName has value CARDGROUPHDL.
		 */
		CARDGROUPHDL,
		/**
		 * Lista11Ofakt_korttran02 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista11Ofakt_korttran02 VariableName has unknown value.
		 */
		UNKNOWN
	}
