/*
 * Property delegate for a fragment that holds a non-null value until the fragment's lifecycle
 * reaches destroy, then drops it. Reading it before any assignment, or after that point, throws.
 */
package app.mvi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(private val fragment: Fragment) {

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Clearing happens on the fragment's own destroy, not its view's, so the value
                // survives onDestroyView.
                value = null
            }
        })
    }

    private var value: T? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value ?: error("should never call auto-cleared-value get when it might not be available. Current lifecycle of viewState is ${fragment.viewLifecycleOwner.lifecycle.currentState.name}")
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

}
