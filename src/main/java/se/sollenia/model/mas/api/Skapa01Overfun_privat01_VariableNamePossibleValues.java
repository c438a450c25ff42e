package se.sollenia.model.mas.api;

/**
 * Possible values for the Skapa01Overfun_privat01 variable VariableName.
 */
public enum Skapa01Overfun_privat01_VariableNamePossibleValues
		{
		/**
		 * Skapa01Overfun_privat01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Skapa01Overfun_privat01 VariableName has unknown value.
		 */
		UNKNOWN
	}
