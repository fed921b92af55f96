package scopes

/** What a node renders into. */
interface RenderScope
