/*
 * File-private receiver lambda that calls d_2.a on its receiver with fixed arguments.
 */
package app.main

import um.d_2

private val DisableTypeOptions:
    d_2.() -> Unit = {
        d_2.a(this, false, false, 111)
    }
