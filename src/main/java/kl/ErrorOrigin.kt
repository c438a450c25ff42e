package kl

/** Where a card's error came from, handed to the cards with the error. */
class ErrorOrigin
