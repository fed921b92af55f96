package app.cmp

import app.di2.FactoryInstanceFactory
import app.di2.ScopedInstanceFactory
import app.di5.ModuleDefinition
import app.di3.BeanDefinition
import app.di7.Qualifier
import app.main.MainViewModel
import de.dorvonor.oneplatform.core.cmp.CmpManager
import de.dorvonor.oneplatform.features.main.MainActivity

object AppModules  {
    val appModule: ModuleDefinition = ModuleDefinition(
        createdAtStart = false,
    ).apply {
        // MainViewModel goes through a factory under the root scope qualifier, so each resolution
        // yields a new instance.
        register(
            FactoryInstanceFactory(
                BeanDefinition(
                    qualifier = ModuleQualifiers.rootScopeQualifier,
                    type = MainViewModel::class,
                    secondaryTypes = null,
                    definition = ViewModelDefinition,
                    kind = 2,
                )
            )
        )
        // Scope bound to MainActivity, shared by the definition and the module's scope list
        val mainActivityScope = Qualifier(MainActivity::class)
        // CmpManager is scoped under the MainActivity qualifier, so it lives and is shared within
        // that activity's scope.
        register(
            ScopedInstanceFactory(
                BeanDefinition(
                    qualifier = mainActivityScope,
                    type = CmpManager::class,
                    secondaryTypes = null,
                    definition = CmpManagerDefinition(),
                    kind = 3,
                )
            )
        )
        // The scope qualifier must be added here as well as on the definition, which is why both
        // use one shared value.
        includes.add(mainActivityScope)
    }
}
