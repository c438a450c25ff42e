package advice

/** The state of the customer's advice that the support model fetches. */
class AdviceStatus
