/*
 * Closed set of singleton actions: each is a separate final nested class with one INSTANCE,
 * exposed through interface constants. None defines equals, so callers should compare against the
 * constants or by type.
 */
package se.sollenia.feature.tools.settings.compose;

public interface SettingsAction {
    // The dialogs the settings view model opens.
    SettingsActionFirst ClearChart = SettingsActionFirst.INSTANCE;
    /**
     * Constant order maps to class order: ClearChart is First, Picker Second, UpdateFailed Third,
     * Verification Fourth.
     */
    SettingsActionSecond Picker = SettingsActionSecond.INSTANCE;
    SettingsActionThird UpdateFailed = SettingsActionThird.INSTANCE;
    SettingsActionFourth Verification = SettingsActionFourth.INSTANCE;

    /**
     * A second instance built with new would not equal INSTANCE, since equality falls back to
     * identity.
     */
    final class SettingsActionFirst implements SettingsAction {
        public static final SettingsActionFirst INSTANCE = new SettingsActionFirst();
    }

    final class SettingsActionSecond implements SettingsAction {
        public static final SettingsActionSecond INSTANCE = new SettingsActionSecond();
    }

    final class SettingsActionThird implements SettingsAction {
        public static final SettingsActionThird INSTANCE = new SettingsActionThird();
    }

    final class SettingsActionFourth implements SettingsAction {
        public static final SettingsActionFourth INSTANCE = new SettingsActionFourth();
    }
}
