package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla11Buntattisofilftg01 variable VariableName.
 */
public enum Kolla11Buntattisofilftg01_VariableNamePossibleValues
		{
		/**
		 * Kolla11Buntattisofilftg01 VariableName has value FILESTOATTEST.
		 */
		FILESTOATTEST,
		/**
		 * Kolla11Buntattisofilftg01 VariableName has unknown value.
		 */
		UNKNOWN
	}
