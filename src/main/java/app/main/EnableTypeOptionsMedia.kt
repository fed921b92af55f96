/*
 * Like EnableTypeOptions, but passes false for its third boolean and a different final value.
 */
package app.main

import um.d_2

private val EnableTypeOptionsMedia:
    d_2.() -> Unit = {
        d_2.b(this, false, true, false, false, 111)
    }
