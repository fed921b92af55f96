/*
 * Turns an EditText's text edits into a Kotlin Flow of strings. Only changes are emitted; the text
 * present when collection starts is not sent.
 */
package podcast.ui.main

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The text of [this] after every change. */
fun EditText.afterTextChangedFlow(): Flow<String> = callbackFlow { AfterTextChangedFlow(this@afterTextChangedFlow).collectInto(this) }

class AfterTextChangedFlow(private val editText: EditText) {

    /**
     * Registers the watcher, then suspends in awaitClose until the collector cancels or the
     * channel closes. Only then is the listener removed, so it lives exactly as long as
     * collection.
     */
    suspend fun collectInto(scope: ProducerScope<String>) {
        val watcher = TextChangeWatcher(scope)
        editText.addTextChangedListener(watcher)
        scope.awaitClose {
            editText.removeTextChangedListener(watcher)
        }
    }

    class TextChangeWatcher(private val scope: ProducerScope<String>) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // trySend does not suspend inside the UI callback, and its result is ignored, so a
            // value the channel cannot accept is dropped. A null Editable is sent as an empty
            // string.
            scope.trySend(s?.toString() ?: "")
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* not used */ }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* not used */ }
    }
}
