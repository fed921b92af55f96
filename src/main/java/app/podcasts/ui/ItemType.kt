package app.podcasts.ui

/** How a podcast list is shown: a highlight carousel or a plain horizontal list. */
enum class ItemType { HIGHLIGHT, LIST }
