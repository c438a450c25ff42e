package se.sollenia.model.mas.api;

/**
 * Possible values for the Kolla_ny01Overfor02 variable VariableName.
 */
public enum Kolla_ny01Overfor02_VariableNamePossibleValues
		{
		/**
		 * Kolla_ny01Overfor02 VariableName has value UPPDRAGTYP.
		 */
		UPPDRAGTYP,
		/**
		 * Kolla_ny01Overfor02 VariableName has unknown value.
		 */
		UNKNOWN
	}
