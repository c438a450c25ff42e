package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla11Buntattfilftg01 variable VariableName.
 */
public enum Kolla11Buntattfilftg01_VariableNamePossibleValues
		{
		/**
		 * Kolla11Buntattfilftg01 VariableName has value FILESTOATTEST.
		 */
		FILESTOATTEST,
		/**
		 * Kolla11Buntattfilftg01 VariableName has unknown value.
		 */
		UNKNOWN
	}
