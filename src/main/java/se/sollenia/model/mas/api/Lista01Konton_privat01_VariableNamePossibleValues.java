package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Konton_privat01 variable VariableName.
 */
public enum Lista01Konton_privat01_VariableNamePossibleValues
		{
		/**
		 * Lista01Konton_privat01 VariableName has value KUNDID.
		 */
		KUNDID,
		/**
		 * Lista01Konton_privat01 VariableName has value KONTOTYP.
		 */
		KONTOTYP,
		/**
		 * Lista01Konton_privat01 VariableName has value NAMNPALOGG.
		 */
		NAMNPALOGG,
		/**
		 * Lista01Konton_privat01 VariableName has value MAXROWS.
		 */
		MAXROWS,
		/**
		 * Lista01Konton_privat01 VariableName has unknown value.
		 */
		UNKNOWN
	}
