package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Bgcinfo01 variable VariableName.
 */
public enum Hamta01Bgcinfo01_VariableNamePossibleValues
		{
		/**
		 * Hamta01Bgcinfo01 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Hamta01Bgcinfo01 VariableName has value BOKFDATUM.
		 */
		BOKFDATUM,
		/**
		 * Hamta01Bgcinfo01 VariableName has value BGNR.
		 */
		BGNR,
		/**
		 * Hamta01Bgcinfo01 VariableName has value VALUTAKOD.
		 */
		VALUTAKOD,
		/**
		 * Hamta01Bgcinfo01 VariableName has unknown value.
		 */
		UNKNOWN
	}
