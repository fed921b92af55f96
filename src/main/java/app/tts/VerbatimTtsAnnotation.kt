/*
 * Holds verbatim text as a TtsAnnotation subtype, with equality by value.
 */
package app.tts

data class VerbatimTtsAnnotation(val verbatim: String) : TtsAnnotation()
