package app.mvi.ui

import androidx.fragment.app.Fragment
import de.dorvonor.oneplatform.util.ui.`AutoClearedOnDestroyValueDelegate$lifecycleObserver$1`
import kotlin.reflect.KProperty

/**
 * Property delegate for a fragment value that the registered lifecycle observer clears.
 */
class AutoClearedValue<T : Any>(private val fragment: Fragment) {

    init {
        fragment.lifecycle.addObserver(`AutoClearedOnDestroyValueDelegate$lifecycleObserver$1`(this))
    }

    private var value: T? = null

    /**
     * Reading before a value is set, or after it is cleared, throws and reports the view lifecycle
     * state.
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value ?: error("should never call auto-cleared-value get when it might not be available. Current lifecycle of viewState is ${fragment.viewLifecycleOwner.lifecycle.currentState.name}")
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

}
