package app.featureflags

import app.pur.flow.StringTables

class UriSchemeResolver {
    private val appScheme = "np"

    // Scheme codes run from 1 to 7; 6 is the app's own scheme and 7 the fallback.
    fun resolveScheme(scheme: String?): Int = when {
        scheme == appScheme -> 6
        // Null, empty or whitespace-only schemes fall back to 7 without a table lookup.
        scheme.isNullOrBlank() -> 7
        else -> (1..7).find { StringTables.uriScheme(it) == scheme }
            ?: 7
    }
}
