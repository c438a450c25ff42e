package se.sollenia.model.mas.api;

/**
 * Possible values for the Lista01Oattbunt03 variable VariableName.
 */
public enum Lista01Oattbunt03_VariableNamePossibleValues
		{
		/**
		 * Lista01Oattbunt03 VariableName has value SEBKUNDNR.
		 */
		SEBKUNDNR,
		/**
		 * Lista01Oattbunt03 VariableName has unknown value.
		 */
		UNKNOWN
	}
