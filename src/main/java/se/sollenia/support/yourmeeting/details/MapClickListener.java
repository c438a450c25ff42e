package se.sollenia.support.yourmeeting.details;

import com.google.android.gms.maps.model.LatLng;

public final class MapClickListener implements p6.a_2.l_2 {
    public final MeetingDetailsFragment fragment;

    public MapClickListener(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The clicked position is dropped; the fragment only learns that a click happened.
     */
    @Override
    public final void a(LatLng latLng) {
        fragment.onMapClicked();
    }
}
