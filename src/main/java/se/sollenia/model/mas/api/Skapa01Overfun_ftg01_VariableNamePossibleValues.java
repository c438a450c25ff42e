package se.sollenia.model.mas.api;

/**
 * Possible values for the Skapa01Overfun_ftg01 variable VariableName.
 */
public enum Skapa01Overfun_ftg01_VariableNamePossibleValues
		{
		/**
		 * Skapa01Overfun_ftg01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Skapa01Overfun_ftg01 VariableName has value KONTONR.
		 */
		KONTONR,
		/**
		 * Skapa01Overfun_ftg01 VariableName has value SEBKUNDNRBL.
		 */
		SEBKUNDNRBL,
		/**
		 * Skapa01Overfun_ftg01 VariableName has unknown value.
		 */
		UNKNOWN
	}
