/*
 * Lists the user actions a meeting details screen can emit as subclasses of one abstract type.
 * Every subclass except MapClick has no state and exposes a shared instance field, so handlers can
 * branch on type alone. MapClick is the only one that carries data.
 */
package se.sollenia.support.yourmeeting.details;

import com.google.android.gms.maps.model.LatLng;

public abstract class MeetingDetailsAction {
    public static final class Back extends MeetingDetailsAction {
        public static final Back instance = new Back();
    }

    public static final class Cancel extends MeetingDetailsAction {
        public static final Cancel instance = new Cancel();
    }

    public static final class Join extends MeetingDetailsAction {
        public static final Join instance = new Join();
    }

    public static final class Retry extends MeetingDetailsAction {
        public static final Retry instance = new Retry();
    }

    public static final class Reschedule extends MeetingDetailsAction {
        public static final Reschedule instance = new Reschedule();
    }

    public static final class Close extends MeetingDetailsAction {
        public static final Close instance = new Close();
    }

    /**
     * Built fresh for each click because it holds that click's coordinates. No equals is defined,
     * so two MapClick objects with equal coordinates are still unequal.
     */
    public static final class MapClick extends MeetingDetailsAction {
        public final LatLng latLng;

        public MapClick(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    public static final class Share extends MeetingDetailsAction {
        public static final Share instance = new Share();
    }

    public static final class Refresh extends MeetingDetailsAction {
        public static final Refresh instance = new Refresh();
    }

    public static final class Navigate extends MeetingDetailsAction {
        public static final Navigate instance = new Navigate();
    }
}
