/*
 * Re-exports two app.config types under this package through type aliases.
 */
package environment

typealias ApiConfig = app.config.ApiConfig
typealias ShowRepository = app.config.ShowRepository
