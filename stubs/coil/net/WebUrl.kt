package net

/**
 * A model that wraps the url to load; FieldExtractor passes [url] on unchanged.
 */
class WebUrl(val url: Any)
