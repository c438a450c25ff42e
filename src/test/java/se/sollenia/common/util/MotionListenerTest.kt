/*
 * Checks MotionListener's shake detection by feeding accelerometer events, built with
 * Robolectric's SensorEventBuilder, straight into onSensorChanged.
 */
package se.sollenia.common.util

import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class MotionListenerTest {
    /**
     * Builds an event with the whole pull on the z axis, equal to g times Earth's gravity.
     */
    private fun pull(g: Float) = SensorEventBuilder.newBuilder()
        .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        .setValues(floatArrayOf(0f, 0f, g * SensorManager.GRAVITY_EARTH))
        .build()

    /** Only a pull over 2.7 g is a shake, and a second shake within half a second counts once. */
    @Test
    fun aStrongPullIsOneShake() {
        var shakes = 0
        val listener = MotionListener(RuntimeEnvironment.getApplication()) { shakes++ }
        // 1 g is just resting gravity and stays under the threshold.
        listener.onSensorChanged(pull(1f))
        assertEquals(0, shakes)
        listener.onSensorChanged(pull(3f))
        // Sent right after the first strong pull, so it falls inside the half-second window and
        // adds no second shake.
        listener.onSensorChanged(pull(3f))
        assertEquals(1, shakes)
    }
}
