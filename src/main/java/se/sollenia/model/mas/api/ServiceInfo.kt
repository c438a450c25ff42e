package se.sollenia.model.mas.api

/**
 * What the backend tells about the service that answered, beside its result.
 */
class ServiceInfo
