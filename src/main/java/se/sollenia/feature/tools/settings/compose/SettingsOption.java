/*
 * Six singleton settings options behind interface constants. Each class also implements exactly
 * one of two empty markers, SettingsRowItem or SettingsToggleItem, which splits them into rows
 * (the first, second and sixth constants) and toggles (the third, fourth and fifth), so code can
 * tell an option's kind by an instanceof check.
 */
package se.sollenia.feature.tools.settings.compose;

public interface SettingsOption {
    // The names the settings menus use: the accounts menu's rows, the general menu's toggles.
    SettingsOptionFirst Tink = SettingsOptionFirst.INSTANCE;
    SettingsOptionSecond AmountType = SettingsOptionSecond.INSTANCE;
    SettingsOptionThird Notifications = SettingsOptionThird.INSTANCE;
    SettingsOptionFourth Language = SettingsOptionFourth.INSTANCE;
    SettingsOptionFifth Theme = SettingsOptionFifth.INSTANCE;
    /**
     * This ClearChart is a SettingsOption, distinct from the SettingsAction constant and the
     * SettingsEvent class of the same name.
     */
    SettingsOptionSixth ClearChart = SettingsOptionSixth.INSTANCE;

    /**
     * An option's kind is fixed by the marker its class implements; a new option must pick one of
     * the two.
     */
    final class SettingsOptionFirst implements SettingsOption, SettingsRowItem {
        public static final SettingsOptionFirst INSTANCE = new SettingsOptionFirst();
    }

    final class SettingsOptionSecond implements SettingsOption, SettingsRowItem {
        public static final SettingsOptionSecond INSTANCE = new SettingsOptionSecond();
    }

    final class SettingsOptionThird implements SettingsOption, SettingsToggleItem {
        public static final SettingsOptionThird INSTANCE = new SettingsOptionThird();
    }

    final class SettingsOptionFourth implements SettingsOption, SettingsToggleItem {
        public static final SettingsOptionFourth INSTANCE = new SettingsOptionFourth();
    }

    final class SettingsOptionFifth implements SettingsOption, SettingsToggleItem {
        public static final SettingsOptionFifth INSTANCE = new SettingsOptionFifth();
    }

    final class SettingsOptionSixth implements SettingsOption, SettingsRowItem {
        public static final SettingsOptionSixth INSTANCE = new SettingsOptionSixth();
    }
}
