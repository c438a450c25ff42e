package auth

import app.time2.TimeUtils
import materials.Session

/** Whether the session is logged in with the financial overview on (TimeUtils.isActive). */
fun Session?.isActive() = TimeUtils.isActive(this)
