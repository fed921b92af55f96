// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// app/tts/VerbatimTtsAnnotation.kt names; only the members its callers use, written from them.
package app.tts

/** An annotation that tells text-to-speech how to read a span of text. */
abstract class TtsAnnotation
