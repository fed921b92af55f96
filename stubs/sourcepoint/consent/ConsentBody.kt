package consent

/**
 * The consent configuration parsed from a response body.
 */
class ConsentBody
