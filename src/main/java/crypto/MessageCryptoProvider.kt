package crypto

import android.content.Context

/**
 * The app's message crypto provider, bound once per app in app.crash.AppModule; nothing calls a
 * member of it yet.
 */
class MessageCryptoProvider(context: Context)
