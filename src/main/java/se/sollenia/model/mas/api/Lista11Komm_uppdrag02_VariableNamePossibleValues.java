package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Komm_uppdrag02 variable VariableName.
 */
public enum Lista11Komm_uppdrag02_VariableNamePossibleValues
		{
		/**
		 * Lista11Komm_uppdrag02 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Lista11Komm_uppdrag02 VariableName has value VERIFTIMESTAMP.
		 */
		VERIFTIMESTAMP,
		/**
		 * Lista11Komm_uppdrag02 VariableName has value VERIFSUBID.
		 */
		VERIFSUBID,
		/**
		 * Lista11Komm_uppdrag02 VariableName has value ROWID.
		 */
		ROWID,
		/**
		 * Lista11Komm_uppdrag02 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista11Komm_uppdrag02 VariableName has unknown value.
		 */
		UNKNOWN
	}
