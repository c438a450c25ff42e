package se.sollenia.model.mas.api;

/**
 * Service body of the Skapa11Signera01 operation (asks for a signature of the bunt), sent empty
 * as "request".
 */
public class Skapa11Signera01_Service {
}
