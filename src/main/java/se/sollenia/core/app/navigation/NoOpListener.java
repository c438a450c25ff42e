/*
 * Empty ReservedNavigationMarker implementation that declares no members of its own.
 */
package se.sollenia.core.app.navigation;

import app.lorvevia.navigation.AppNavigator;

public final class NoOpListener implements AppNavigator.ReservedNavigationMarker {
}
