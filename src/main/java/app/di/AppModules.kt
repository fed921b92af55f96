package app.di

import app.auth.AccountRepository
import app.auth3.AccountDataFetcher
import app.auth3.AccountDataProvider
import app.auth3.AccountSyncUseCase
import app.auth3.AuthStateFlowProvider
import app.auth3.GetAccessTokenUseCase
import app.auth3.GetRefreshedAccessTokenUseCase
import app.auth3.LoggedOutTriggerUseCase
import app.auth3.LoginUseCase
import app.auth3.LogoutUseCase
import app.di2.SearchServiceDefinition
import login.LoginViewModel
import app.auth.login.AuthViewModel
import app.webclient.WebClientId
import auth.google.GoogleSignInContract
import auth.xpresso.login.XpressoLoginViewModel
import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.bind
import org.koin.dsl.module

/*************Koin Injection ****************/

object AppModules {
    /**************************************************************************************************
     * Data sources, repositories and worker
     **************************************************************************************************/
    val appModule = module {
        /****
         * Remote data source
         ****/

        factory(definition = RemoteDataSourceDefinition)
        single(definition = SearchServiceDefinition)

        /****
         * Localdata source
         ****/
        single(definition = AccountRepositoryDefinition) bind AccountRepository::class

        /**
         * Single authentication repository, built from the account repository,
         * the authentication actor and the application coroutine scope.
         */
        single(definition = SessionRepositoryDefinition)

        /**
         * Single authentication actor, built from the auth client adapter, the account repository,
         * WorkManager and the application coroutine scope.
         */
        single(definition = SyncRepositoryDefinition)

        /****
         * Account authenticator
         */
        factory(definition = LocalStorageDefinition)



        /*
            qualified by the worker class and bound to ListenableWorker.
         */
        worker(definition = InvalidateTokenWorkerDefinition)

        /****
         * Authentication Request
         */
        factory(definition = AuthRequestDefinition)
        // Delivers login results to the screens that open the login graph.
        single { LoginViewModel() }
        // The login screens' view models and the Google ID-token contract.
        viewModel { AuthViewModel() }
        viewModel { XpressoLoginViewModel(get()) }
        viewModel { ThirdPartySSOViewModel(get(), get(), get()) }
        factory { GoogleSignInContract(androidContext(), get<WebClientId>().id) }

        /**************************************************************************************************
         * Factory scope (not singleton)
         **************************************************************************************************/

        factory(definition = AuthUseCaseDefinition) bind GetAccessTokenUseCase::class
        // Koin resolves lazily, so the order of definitions in the module does not matter. This
        // binding is what TokenUseCaseDefinition and DataUseCaseDefinition ask for.
        factory(definition = ProfileUseCaseDefinition) bind AuthStateFlowProvider::class
        factory(definition = TokenUseCaseDefinition) bind LoggedOutTriggerUseCase::class
        // AccountAuthenticator needs LogoutUseCase; without this binding its creation fails at
        // lookup.
        factory(definition = SettingsUseCaseDefinition) bind LogoutUseCase::class
        // The object names do not match their products. This yields the refresh-token use case.
        factory(definition = LoginUseCaseDefinition) bind GetRefreshedAccessTokenUseCase::class
        // This yields the login use case.
        factory(definition = LogoutUseCaseDefinition) bind LoginUseCase::class
        // The AccountDataFetcher binding feeds DataUseCaseDefinition.
        factory(definition = RefreshUseCaseDefinition) bind AccountDataFetcher::class
        factory(definition = DataUseCaseDefinition) bind AccountDataProvider::class
        // All use cases are factories, so each lookup gets a new instance; only the singles above
        // are shared.
        factory(definition = AuthSessionDefinition) bind  AccountSyncUseCase::class


    }
}
