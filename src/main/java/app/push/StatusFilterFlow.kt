package app.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/** Lets only the `true` values of the registration status pass. */
fun Flow<Boolean>.filterRegistered(): Flow<Boolean> = filter { it }
