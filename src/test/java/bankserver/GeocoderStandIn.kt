package bankserver

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's geocoder, a plain stand-in of the host's part (a Robolectric shadow, named in robolectric.properties):
 * on a device Geocoder finds an address's place through the platform's location service, which Robolectric doesn't
 * give (its lookup waits for one and fails). This one knows no places: a name finds none, as with no match on a device.
 */
@Implements(Geocoder::class)
class GeocoderStandIn {
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = emptyList()
}
