package app.crash

import androidx.lifecycle.LifecycleOwner

import app.featureflags.ConfigurableBuilder

import crypto.MessageCryptoProvider

import de.dorvonor.oneplatform.core.customtab.CustomTabManagerImpl

import org.koin.core.module.Module
import org.koin.dsl.bind

object AppModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<LifecycleOwner>(definition = ViewStoreFactory)
        module.single<MessageCryptoProvider>(definition = ProviderFactory)
        // createdAtStart builds this at startup, resolving the LifecycleOwner single early. It is
        // also served as ConfigurableBuilder, the custom-tab intent builder.
        module.single<CustomTabManagerImpl>(
            createdAtStart = true,
            definition = CustomTabManagerFactory
        ) bind ConfigurableBuilder::class
    }
}
