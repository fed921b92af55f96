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
