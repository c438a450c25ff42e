package se.sollenia.model.mas.api;

/**
 * Service body of the Hamta11Notifieringsinfo01 operation (fetches the notification counts), sent
 * empty as "request".
 */
public class Hamta11Notifieringsinfo01_Service {
}
