package masapi

import app.mas.request.NetworkStatusError

/** Answer of CancelOtpVerificationRequest: body-less, its outcome is the HTTP status. */
open class CancelOtpResponse : NetworkStatusError()
