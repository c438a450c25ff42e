/*
 * Empty ReservedNavigationMarkerTwo implementation that declares no members of its own.
 */
package se.sollenia.core.app.navigation;

import app.lorvevia.navigation.AppNavigator;

public final class NoOpCallback implements AppNavigator.ReservedNavigationMarkerTwo {
}
