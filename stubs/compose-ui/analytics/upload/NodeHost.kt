package analytics.upload

/** What holds the node tree. */
interface NodeHost
