package analytics.upload

/** Something a node does; the behaviours are the sub-interfaces. */
interface NodeBehavior
