// Stand-in for FlowBinding (io.github.reactivecircus.flowbinding; not served here): the function that
// selmedor/flowbinding/lifecycle/LifecycleEventFlow.kt calls; only the members its callers use,
// written from them.
package selmedor.flowbinding.common

import android.os.Looper

/**
 * Throws unless called on the main thread; lifecycle observers are added and removed there.
 */
fun checkMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) {
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }
}
