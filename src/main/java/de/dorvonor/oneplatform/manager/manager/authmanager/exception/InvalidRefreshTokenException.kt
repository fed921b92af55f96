/*
 * Exception that carries only a message and an explicitly null cause.
 */
package de.dorvonor.oneplatform.manager.manager.authmanager.exception

class InvalidRefreshTokenException(message: String): Exception(message, null)
