package guides

import app.customerservice.CustomerServiceModule

/** The customer service module as the guides screens make it. */
class GuidesModule : CustomerServiceModule()
