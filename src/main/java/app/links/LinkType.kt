/*
 * Maps integer scheme codes to link kinds, and each kind takes its intent action from StringTables
 * by its code.
 */
package app.links

import app.pur.flow.StringTables

/**
 * Kind of a link by its scheme, from the codes of UriSchemeResolver.resolveScheme (1 tel, 2 sms,
 * 3 mailto, 4 http, 5 https, 6 the app's own scheme, 7 anything else).
 */
enum class LinkType(private val code: Int) {
    TEL(1),
    SMS(2),
    MAILTO(3),
    HTTP(4),
    APP(6),
    UNKNOWN(7);

    /** Intent action that opens a link of this kind. */
    val action: String get() = StringTables.intentAction(code)

    companion object {
        // Code 5 folds into HTTP because no constant carries 5. A code with no entry, such as 0 or
        // 9, becomes UNKNOWN.
        fun of(code: Int): LinkType = if (code == 5) HTTP else values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
