/*
 * Defines three fixed constants; values() returns them in declaration order.
 */
package app.config

enum class ShowRepository {
	DEV,
	PROD,
	QA
}
