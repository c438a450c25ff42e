package se.sollenia.feature.tools.settings.compose;

/**
 * Most events are singletons, so they are matched by identity against INSTANCE.
 */
public interface SettingsEvent {
    final class SettingsEventFirst implements SettingsEvent {
        public static final SettingsEventFirst INSTANCE = new SettingsEventFirst();
    }

    /**
     * This is the only event with a payload. Each one is a new object, and with no equals override
     * two events with the same value are not equal.
     */
    final class SettingsEventSecond implements SettingsEvent {
        public final int value;

        public SettingsEventSecond(int value) {
            this.value = value;
        }
    }

    final class SettingsEventThird implements SettingsEvent {
        public static final SettingsEventThird INSTANCE = new SettingsEventThird();
    }

    final class SettingsEventFourth implements SettingsEvent {
        public static final SettingsEventFourth INSTANCE = new SettingsEventFourth();
    }

    final class SettingsEventFifth implements SettingsEvent {
        public static final SettingsEventFifth INSTANCE = new SettingsEventFifth();
    }

    final class SettingsEventSixth implements SettingsEvent {
        public static final SettingsEventSixth INSTANCE = new SettingsEventSixth();
    }

    final class SettingsEventSeventh implements SettingsEvent {
        public static final SettingsEventSeventh INSTANCE = new SettingsEventSeventh();
    }

    /**
     * This event has no INSTANCE. Each use allocates a new object that equals only itself.
     */
    final class SettingsEventEighth implements SettingsEvent {
    }

    final class SettingsEventNinth implements SettingsEvent {
        public static final SettingsEventNinth INSTANCE = new SettingsEventNinth();
    }

    final class SettingsEventTenth implements SettingsEvent {
        public static final SettingsEventTenth INSTANCE = new SettingsEventTenth();
    }

    final class SettingsEventEleventh implements SettingsEvent {
        public static final SettingsEventEleventh INSTANCE = new SettingsEventEleventh();
    }
}
