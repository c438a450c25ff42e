package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Fakt_korttran02 variable VariableName.
 */
public enum Lista11Fakt_korttran02_VariableNamePossibleValues
		{
		/**
		 * Lista11Fakt_korttran02 VariableName has value BILLUNITHDL.
		 */
		BILLUNITHDL,
		/**
		 * Lista11Fakt_korttran02 VariableName has value ROWID.
		 */
		ROWID,
		/**
		 * Lista11Fakt_korttran02 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista11Fakt_korttran02 VariableName has unknown value.
		 */
		UNKNOWN
	}
