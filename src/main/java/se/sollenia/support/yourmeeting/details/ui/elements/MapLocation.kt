/*
 * Geocodes a text address to coordinates in the background, passes any match to the caller, and
 * shows a map card with a marker once the caller supplies coordinates back. Data goes from address
 * to the geocoder on the IO dispatcher, then to onLocationCoordinatesFetched, then to caller-held
 * state, and returns as latLng. That value alone decides whether the map is shown. The caller owns
 * the coordinate state, so nothing here keeps the geocoded result.
 */
package se.sollenia.support.yourmeeting.details.ui.elements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import se.sollenia.compose.LocalDimensions
import se.sollenia.ungdom.R

/**
 * The composable does not store coordinates itself. If the caller ignores the callback or never
 * passes latLng, the map stays hidden.
 */
@Composable
fun MapUI(
    address: String?,
    context: Context,
    onLocationCoordinatesFetched: (LatLng) -> Unit,
    latLng: LatLng?
) {
    // Keyed on address only, so a new context or callback alone does not restart the lookup.
    LaunchedEffect(address) {
        // Launched in the effect's scope, so a lookup for an earlier address is cancelled
        // when address changes and does not report its result.
        launch {
            // Resolve the address to coordinates off the main thread
            val coordinates = withContext(Dispatchers.IO) {
                val geocoder = Geocoder(context)
                // A null address skips the geocoder entirely, which leaves coordinates null, so
                // the callback never fires.
                val addresses = address?.let {
                    try {
                        // At most one match is requested; an empty list becomes null through
                        // firstOrNull below.
                        geocoder.getFromLocationName(it, 1)
                    } catch (e: IOException) {
                        // An I/O failure is handled like "no match": no callback, and the map
                        // stays as it was.
                        null
                    }
                }
                val location = addresses?.firstOrNull()
                location?.let {
                    LatLng(it.latitude, it.longitude)
                }
            }
            coordinates?.let {
                onLocationCoordinatesFetched(it)
            }
        }
    }

    // The inner let is still needed because latLng is nullable inside the lambda.
    AnimatedVisibility(visible = latLng != null) {
        latLng?.let {
            // The initializer runs once, so a later non-null latLng moves the marker but leaves
            // the camera at the first position.
            val cameraPositionState = rememberCameraPositionState {
                position = CameraPosition.fromLatLngZoom(it, 16f)
            }
            val verticalLineHeight = LocalDimensions.current
            Card(
                modifier = Modifier
                    .padding(top = verticalLineHeight.mapTopPadding)
                    .height(verticalLineHeight.mapHeight),
                shape = RoundedCornerShape(verticalLineHeight.mapCornerRadius)
            ) {
                GoogleMap(
                    modifier = Modifier.fillMaxSize(),
                    cameraPositionState = cameraPositionState
                ) {
                    // The vector icon is rasterized to a bitmap for the marker. If the drawable is
                    // missing, icon is null and Marker uses its default pin.
                    val icon = ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_branch_office)
                        ?.let { drawable ->
                            drawable.setBounds(
                                0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
                            )
                            // The bitmap matches the intrinsic size, so a 48×48 drawable fills a
                            // 48×48 bitmap exactly.
                            val bitmap = Bitmap.createBitmap(
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            drawable.draw(Canvas(bitmap))
                            BitmapDescriptorFactory.fromBitmap(bitmap)
                        }
                    Marker(
                        state = MarkerState(position = it), icon = icon
                    )
                }
            }
        }
    }
}
