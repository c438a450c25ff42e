package model

/** A role the user can act in: a company. */
typealias Role = ml.CompanyInfo
