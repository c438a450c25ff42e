package auth

import materials.Session

/** Whether the session has the financial overview on and the aggregator's agreement signed (the add-bank list's agreement card and search). */
fun Session?.isActive() = this != null && pfmEnabled && aggregationActive
