/*
 * Exposes a Koin module value, defaultConfig, constructed with its boolean flag set to false.
 */
package app.ui

import org.koin.core.module.Module

val defaultConfig = Module(false)
