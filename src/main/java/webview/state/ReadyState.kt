/*
 * Reordering these constants changes the codes the page sends: FIRST_CONTENT is 1, UNKNOWN is 2.
 */
package webview.state

/**
 * The page's ready state as reported through the JS bridge; the names are in StringTables.contentState,
 * the values the page sends in StringTables.contentKind (code = ordinal + 1).
 */
enum class ReadyState {
    FIRST_CONTENT,
    UNKNOWN
}
