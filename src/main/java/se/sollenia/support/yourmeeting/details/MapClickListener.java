/*
 * Adapts the map's click callback to the fragment: every map click calls onMapClicked on the
 * fragment, and the tapped coordinates are dropped.
 */
package se.sollenia.support.yourmeeting.details;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapClickListener implements GoogleMap.OnMapClickListener {
    public final MeetingDetailsFragment fragment;

    public MapClickListener(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        fragment.onMapClicked();
    }
}
