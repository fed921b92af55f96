package app.di6

import app.di2.AppModules
import app.di2.ProcessorDefinition
import piano.PianoService
import purchase.AcknowledgePurchaseUseCase
import user.UserClient
import purchase.PurchasesProvider
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module

val billingModule: Module = module {

    // Created eagerly when Koin starts, not on first injection, and shared as one instance.
    single(createdAtStart = true, definition = CoreDependenciesFactory.instance)
    // The Piano and product services the repository reads.
    single<PianoService>(definition = ProcessorDefinition)
    single { UserClient(get(), get(AppModules.serializerConverterFactory), get(), get()) }

    // A new instance on every injection.
    factory<PurchasesProvider>(definition = ViewModelFactory.instance)

    factory<AcknowledgePurchaseUseCase>(definition = PurchaseUseCaseFactory.instance)

    // Registered under the worker's type qualifier and bound as ListenableWorker
    worker(definition = AcknowledgePurchaseWorkerFactory.instance)
}
