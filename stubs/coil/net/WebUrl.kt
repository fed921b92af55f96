// Stand-in for Coil 2, an internal it keeps out of its public API: the type that
// media/uri/mapper/FieldExtractor.kt names; only the members its callers use, written from them.
package net

/**
 * A model that wraps the url to load; FieldExtractor passes [url] on unchanged.
 */
class WebUrl(val url: Any)
