package logging

import timber.log.Timber

/** The logcat tree that AppInitializer plants; tags come from the calling class. */
class AndroidLogger : Timber.DebugTree()
