package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla11Buntskickaisofilftg01 variable VariableName.
 */
public enum Kolla11Buntskickaisofilftg01_VariableNamePossibleValues
		{
		/**
		 * Kolla11Buntskickaisofilftg01 VariableName has value FILESTOSEND.
		 */
		FILESTOSEND,
		/**
		 * Kolla11Buntskickaisofilftg01 VariableName has unknown value.
		 */
		UNKNOWN
	}
