/*
 * Models show, hide and click events on an action button. Each event carries the
 * ActionButtonUIState it concerns, and the receiver tells the event kind apart by subclass. None
 * of them defines equals, so they compare by identity.
 */
package se.sollenia.support.yourmeeting.details;

public abstract class ActionButtonEvent {
    public static final class Show extends ActionButtonEvent {
        public final ActionButtonUIState actionButton;

        public Show(ActionButtonUIState actionButton) {
            this.actionButton = actionButton;
        }
    }

    public static final class Hide extends ActionButtonEvent {
        public final ActionButtonUIState actionButton;

        public Hide(ActionButtonUIState actionButton) {
            this.actionButton = actionButton;
        }
    }

    public static final class Click extends ActionButtonEvent {
        public final ActionButtonUIState actionButton;

        public Click(ActionButtonUIState actionButton) {
            this.actionButton = actionButton;
        }
    }
}
