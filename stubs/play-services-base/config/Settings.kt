package config

/** The settings a service connection is made with. */
class Settings
