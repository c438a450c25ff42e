package app.customerservice

/** The module of the customer service graph: StorageProviders builds its CustomerServiceService. */
open class CustomerServiceModule
