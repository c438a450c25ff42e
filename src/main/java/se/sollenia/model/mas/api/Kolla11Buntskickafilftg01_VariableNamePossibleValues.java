package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla11Buntskickafilftg01 variable VariableName.
 */
public enum Kolla11Buntskickafilftg01_VariableNamePossibleValues
		{
		/**
		 * Kolla11Buntskickafilftg01 VariableName has value FILESTOSEND.
		 */
		FILESTOSEND,
		/**
		 * Kolla11Buntskickafilftg01 VariableName has unknown value.
		 */
		UNKNOWN
	}
