package app.di4

import android.content.Context
import app.podcasts.usecase.PlayUseCase
import app.podcasts.usecase.SetTimestampUseCase
import purchase.PurchasesProvider

/**
 * The podcast session's playback controller as ContextDefinition builds it. Only its construction is
 * called anywhere; nothing reads a member yet.
 */
class PlaybackController(
    val context: Context,
    val purchasesProvider: PurchasesProvider,
    val playUseCase: PlayUseCase,
    val setTimestampUseCase: SetTimestampUseCase,
)
