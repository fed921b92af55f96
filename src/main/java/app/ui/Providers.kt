package app.ui

import kp.a_2

/**
 * One shared top-level value built with false, used by every importer.
 */
val defaultConfig = a_2(false)
