package se.sollenia.model.mas.api;

/**
 * Possible values for the Spara11Fragor01 variable VariableName.
 */
public enum Spara11Fragor01_VariableNamePossibleValues
		{
		/**
		 * Spara11Fragor01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Spara11Fragor01 VariableName has value MPGROUPID.
		 */
		MPGROUPID,
		/**
		 * Spara11Fragor01 VariableName has value BCCOUNTRYCODE.
		 */
		BCCOUNTRYCODE,
		/**
		 * Spara11Fragor01 VariableName has value ROWID.
		 */
		ROWID,
		/**
		 * Spara11Fragor01 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Spara11Fragor01 VariableName has unknown value.
		 */
		UNKNOWN
	}
