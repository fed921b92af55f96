package store

/**
 * This class is a wrapper around [Store] responses.
 */
sealed class StoreResponse<out T> {

    /**
     * Defines the origin of the data.
     */
    abstract val origin: Int

    /**
     * Represents a single data item from the store.
     */
    data class Data<T>(val value: T, override val origin: Int) : StoreResponse<T>()

    /**
     * Represents the loading state.
     */
    data class Loading(override val origin: Int = 3) : StoreResponse<Nothing>()

    /**
     * Represents a state where there is no new data.
     */
    data class NoNewData(override val origin: Int = 3) : StoreResponse<Nothing>()

    /**
     * Represents any error.
     */
    sealed class Error : StoreResponse<Nothing>() {
        /**
         * Contains the exception inside of the Error object.
         */
        data class Exception(val error: Throwable, override val origin: Int) : Error()

        /**
         * An error described by a message.
         */
        data class Message(val message: String, override val origin: Int) : Error()
    }
}
