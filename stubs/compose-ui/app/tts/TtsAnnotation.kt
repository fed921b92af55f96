package app.tts

/** An annotation that tells text-to-speech how to read a span of text. */
abstract class TtsAnnotation
