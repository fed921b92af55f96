// Stand-in for the Pushwoosh 6 SDK API (not served here): only the members the app's code calls.
package com.pushwoosh.tags

/** Named tag values; list tags hold strings. */
class TagsBundle private constructor(private val tags: Map<String, List<String>>) {

    fun getList(key: String): List<String>? = tags[key]

    class Builder {
        private val tags = mutableMapOf<String, List<String>>()

        fun putList(key: String, value: List<String>): Builder = apply { tags[key] = value.toList() }

        fun build(): TagsBundle = TagsBundle(tags.toMap())
    }
}
