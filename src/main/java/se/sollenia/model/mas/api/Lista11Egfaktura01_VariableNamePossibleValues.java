package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista11Egfaktura01 variable VariableName.
 */
public enum Lista11Egfaktura01_VariableNamePossibleValues
		{
		/**
		 * Lista11Egfaktura01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Lista11Egfaktura01 VariableName has value STATUSKOD.
		 */
		STATUSKOD,
		/**
		 * Lista11Egfaktura01 VariableName has value ROWID.
		 */
		ROWID,
		/**
		 * Lista11Egfaktura01 VariableName has unknown value.
		 */
		UNKNOWN
	}
