/*
 * Event values for the settings feature, one marker interface with nested final classes. Most are
 * stateless singletons reached through INSTANCE; SectionPickerChange carries an int, and
 * NotificationNeedsReLogin has no shared instance, so a new one is made for each use.
 */
package se.sollenia.feature.tools.settings.compose;

public interface SettingsEvent {
    final class SettingsClearChartClicked implements SettingsEvent {
        public static final SettingsClearChartClicked INSTANCE = new SettingsClearChartClicked();
    }

    final class SectionPickerChange implements SettingsEvent {
        /**
         * The picked value, stored as given with no range check.
         */
        public final int value;

        public SectionPickerChange(int value) {
            this.value = value;
        }
    }

    final class SettingsClearChartConfirm implements SettingsEvent {
        public static final SettingsClearChartConfirm INSTANCE = new SettingsClearChartConfirm();
    }

    final class Settings implements SettingsEvent {
        public static final Settings INSTANCE = new Settings();
    }

    final class SettingUpdateFailed implements SettingsEvent {
        public static final SettingUpdateFailed INSTANCE = new SettingUpdateFailed();
    }

    final class PushUpdateNow implements SettingsEvent {
        public static final PushUpdateNow INSTANCE = new PushUpdateNow();
    }

    final class VerifyIdentity implements SettingsEvent {
        public static final VerifyIdentity INSTANCE = new VerifyIdentity();
    }

    /**
     * Without an INSTANCE or equals, two of these never compare equal; match it by type.
     */
    final class NotificationNeedsReLogin implements SettingsEvent {
    }

    final class NotificationUserActionNeeded implements SettingsEvent {
        public static final NotificationUserActionNeeded INSTANCE = new NotificationUserActionNeeded();
    }

    final class ConfirmClose implements SettingsEvent {
        public static final ConfirmClose INSTANCE = new ConfirmClose();
    }

    /**
     * Shares its simple name with SettingsAction's and SettingsOption's ClearChart constants but
     * is a separate type.
     */
    final class ClearChart implements SettingsEvent {
        public static final ClearChart INSTANCE = new ClearChart();
    }
}
