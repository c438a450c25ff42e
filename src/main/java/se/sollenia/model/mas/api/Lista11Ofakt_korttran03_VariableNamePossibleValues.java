package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Ofakt_korttran03 variable VariableName.
 */
public enum Lista11Ofakt_korttran03_VariableNamePossibleValues
		{
		/**
		 * Lista11Ofakt_korttran03 VariableName has value BILLUNITHDL.
		 */
		BILLUNITHDL,
		/**
		 * Lista11Ofakt_korttran03 VariableName has value CARDGROUPHDL.
		 */
		CARDGROUPHDL,
		/**
		 * Lista11Ofakt_korttran03 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista11Ofakt_korttran03 VariableName has unknown value.
		 */
		UNKNOWN
	}
