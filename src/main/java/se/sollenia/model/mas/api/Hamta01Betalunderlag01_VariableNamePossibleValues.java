package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Betalunderlag01 variable VariableName.
 */
public enum Hamta01Betalunderlag01_VariableNamePossibleValues
		{
		/**
		 * Hamta01Betalunderlag01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Hamta01Betalunderlag01 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Hamta01Betalunderlag01 VariableName has unknown value.
		 */
		UNKNOWN
	}
