package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla_Ny02Overfor03 variable VariableName.
 */
public enum Kolla_Ny02Overfor03_VariableNamePossibleValues
		{
		/**
		 * Kolla_Ny02Overfor03 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Kolla_Ny02Overfor03 VariableName has value SMALLAMNTFL.
		 */
		SMALLAMNTFL,
		/**
		 * Kolla_Ny02Overfor03 VariableName has unknown value.
		 */
		UNKNOWN
	}
