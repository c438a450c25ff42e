package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta01Overfor02 variable VariableName.
 */
public enum Hamta01Overfor02_VariableNamePossibleValues
		{
		/**
		 * Hamta01Overfor02 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta01Overfor02 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta01Overfor02 VariableName has unknown value.
		 */
		UNKNOWN
	}
