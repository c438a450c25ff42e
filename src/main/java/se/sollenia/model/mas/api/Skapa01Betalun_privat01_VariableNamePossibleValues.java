package se.sollenia.model.mas.api;

/**
 * Possible values for the Skapa01Betalun_privat01 variable VariableName.
 */
public enum Skapa01Betalun_privat01_VariableNamePossibleValues
		{
		/**
		 * Skapa01Betalun_privat01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Skapa01Betalun_privat01 VariableName has unknown value.
		 */
		UNKNOWN
	}
