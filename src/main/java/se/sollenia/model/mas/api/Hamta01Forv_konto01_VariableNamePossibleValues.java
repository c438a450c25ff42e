package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Forv_konto01 variable VariableName.
 */
public enum Hamta01Forv_konto01_VariableNamePossibleValues
		{
		/**
		 * Hamta01Forv_konto01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Hamta01Forv_konto01 VariableName has value USRPNR.
		 */
		USRPNR,
		/**
		 * Hamta01Forv_konto01 VariableName has value KONTOTYP.
		 */
		KONTOTYP,
		/**
		 * Hamta01Forv_konto01 VariableName has unknown value.
		 */
		UNKNOWN
	}
