package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta11Fragor01 variable VariableName.
 */
public enum Hamta11Fragor01_VariableNamePossibleValues
		{
		/**
		 * Hamta11Fragor01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Hamta11Fragor01 VariableName has value MPGROUPID.
		 */
		MPGROUPID,
		/**
		 * Hamta11Fragor01 VariableName has value BCCOUNTRYCODE.
		 */
		BCCOUNTRYCODE,
		/**
		 * Hamta11Fragor01 VariableName has value ROWID.
		 */
		ROWID,
		/**
		 * Hamta11Fragor01 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Hamta11Fragor01 VariableName has unknown value.
		 */
		UNKNOWN
	}
