package analytics

/** Marks a part that the app's component container hands out. */
interface Component
