// Stand-in for Play services base, an internal type it keeps out of its public API: the type that
// analytics/upload/UploadCallback.kt, app/di3/ServiceFactory.kt name; only the members its callers
// use, written from them.
package config

/** The settings a service connection is made with. */
class Settings
