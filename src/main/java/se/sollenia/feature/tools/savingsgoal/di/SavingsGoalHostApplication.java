package se.sollenia.feature.tools.savingsgoal.di;

import app.common.viewmodel.AppDependencies;

/**
 * An application that hands the savings goal screens their dependencies container (a Java
 * interface, so its callers read it both as getAppDependencies() and as appDependencies).
 */
public interface SavingsGoalHostApplication {
    AppDependencies getAppDependencies();
}
