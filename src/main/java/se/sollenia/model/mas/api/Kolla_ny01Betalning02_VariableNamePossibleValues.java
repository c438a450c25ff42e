package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla_ny01Betalning02 variable VariableName.
 */
public enum Kolla_ny01Betalning02_VariableNamePossibleValues
		{
		/**
		 * Kolla_ny01Betalning02 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Kolla_ny01Betalning02 VariableName has unknown value.
		 */
		UNKNOWN
	}
