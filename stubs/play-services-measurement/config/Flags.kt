package config

/** The config flags, all of them registered here; none is registered in this app. */
object Flags {
    val all: List<Any> = emptyList()
}
