package core

/** A handle on a node in the tree. */
class Handle
