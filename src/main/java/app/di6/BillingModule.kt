package app.di6

import app.di2.ProcessorDefinition
import piano.PianoService
import purchase.AcknowledgePurchaseUseCase
import app.di2.LoaderDefinition
import purchase.PurchasesProvider
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module

val billingModule: Module = module {

    // Created eagerly when Koin starts, not on first injection, and shared as one instance.
    single(createdAtStart = true, definition = CoreDependenciesFactory.instance)
    // The Piano and product services the repository reads.
    single<PianoService>(definition = ProcessorDefinition)
    single(definition = LoaderDefinition)

    // A new instance on every injection.
    factory<PurchasesProvider>(definition = ViewModelFactory.instance)

    factory<AcknowledgePurchaseUseCase>(definition = PurchaseUseCaseFactory.instance)

    // Registered under the worker's type qualifier and bound as ListenableWorker
    worker(definition = AcknowledgePurchaseWorkerFactory.instance)
}
