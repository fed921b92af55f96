package environment

/**
 * The consent server environment a call goes to.
 */
interface Env
