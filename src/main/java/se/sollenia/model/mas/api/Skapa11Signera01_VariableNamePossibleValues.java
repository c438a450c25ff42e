package se.sollenia.model.mas.api;

/**
 * Possible values for the Skapa11Signera01 variable VariableName.
 */
public enum Skapa11Signera01_VariableNamePossibleValues
		{
		/**
		 * Skapa11Signera01 VariableName has value VDATATOSIGN.
		 */
		VDATATOSIGN,
		/**
		 * Skapa11Signera01 VariableName has value NVDATATOSIGN.
		 */
		NVDATATOSIGN,
		/**
		 * Skapa11Signera01 VariableName has unknown value.
		 */
		UNKNOWN
	}
