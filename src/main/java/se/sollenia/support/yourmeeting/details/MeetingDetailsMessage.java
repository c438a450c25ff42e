/*
 * Messages the details screen can show: an error with optional text, a cancellation notice tied to
 * a fixed string resource, a loading marker and an empty marker.
 */
package se.sollenia.support.yourmeeting.details;

import se.sollenia.ungdom.R;

public abstract class MeetingDetailsMessage {
    public static final class Error extends MeetingDetailsMessage {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        /**
         * Leaves message null, so readers of Error.message must handle null.
         */
        public Error() {
            this(null);
        }
    }

    public static final class Cancelled extends MeetingDetailsMessage {
        public final int messageResId = R.string.meeting_cancelled;
    }

    public static final class Loading extends MeetingDetailsMessage {
        public static final Loading instance = new Loading();
    }

    public static final class Empty extends MeetingDetailsMessage {
        public static final Empty instance = new Empty();
    }
}
