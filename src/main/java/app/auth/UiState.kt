/*
 * Models loading, idle or success; only Success carries a value.
 */
package app.auth

sealed class UiState<out T : Any> {
    object Loading : UiState<Nothing>()
    object Idle : UiState<Nothing>()
    data class Success<out T : Any>(val value: T) : UiState<T>()
}
