package se.sollenia.model.mas.api;

/**
 * Possible values for the Hamta02Overfor02 variable VariableName.
 */
public enum Hamta02Overfor02_VariableNamePossibleValues
		{
		/**
		 * Hamta02Overfor02 VariableName has value USERID.
		 */
		USERID,
		/**
		 * Hamta02Overfor02 VariableName has value TIMESTAMP.
		 */
		TIMESTAMP,
		/**
		 * Hamta02Overfor02 VariableName has unknown value.
		 */
		UNKNOWN
	}
