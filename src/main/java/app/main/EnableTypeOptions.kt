/*
 * File-private receiver lambda that calls d_2.b on its receiver with fixed arguments.
 */
package app.main

import um.d_2

private val EnableTypeOptions:
    d_2.() -> Unit = {
        d_2.b(this, false, true, true, false, 15)
    }
