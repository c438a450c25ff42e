package bankserver

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.util.UUID

/**
 * The device's push service, a plain stand-in of the host's part (Robolectric shadows, named in
 * robolectric.properties): on a device Firebase Installations and Messaging give the app its
 * installation's id and its push token from their servers, which can't be reached here. This one
 * installation of the app (one for the JVM) gets an id, and a token made from it.
 */
@Implements(FirebaseInstallations::class, isInAndroidSdk = false)
class PushServiceStandIn {
    @Implementation
    fun getId(): Task<String> = Tasks.forResult(INSTALLATION)

    companion object {
        val INSTALLATION: String = UUID.randomUUID().toString().replace("-", "").take(22)

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseInstallations = Shadow.newInstanceOf(FirebaseInstallations::class.java)
    }
}

/** The push token of the installation, as the push service hands it to the app (see [PushServiceStandIn]). */
@Implements(FirebaseMessaging::class, isInAndroidSdk = false)
class PushTokenStandIn {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult("${PushServiceStandIn.INSTALLATION}:push")

    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
    }
}
