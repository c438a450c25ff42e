package auth

import app.time2.TimeUtils
import materials.Session

/** Whether the session has the financial overview on and the aggregator's agreement signed (TimeUtils.isActive). */
fun Session?.isActive() = TimeUtils.isActive(this)
