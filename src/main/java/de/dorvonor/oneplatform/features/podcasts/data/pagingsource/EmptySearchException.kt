package de.dorvonor.oneplatform.features.podcasts.data.pagingsource

/**
 * An exception signalling that a podcast search was started with an empty search text.
 */
class EmptySearchException : IllegalArgumentException()
