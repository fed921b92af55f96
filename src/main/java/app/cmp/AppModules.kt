package app.cmp

import de.dorvonor.oneplatform.core.cmp.CmpManager
import de.dorvonor.oneplatform.common.auth.ui.external.ExternalLoginActivity
import de.dorvonor.oneplatform.features.main.MainActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModules  {
    val appModule = module {
        // MainViewModel goes through a factory under the root scope, so each resolution yields a
        // new instance.
        viewModel(definition = ViewModelDefinition)
        // CmpManager is scoped under the MainActivity qualifier, so it lives and is shared within
        // that activity's scope, whose source is the activity the manager is built for.
        scope<MainActivity> {
            scoped<CmpManager>(definition = CmpManagerDefinition())
        }
        // The external login screen's web login asks for consent updates in its own activity.
        scope<ExternalLoginActivity> {
            scoped<CmpManager>(definition = CmpManagerDefinition())
        }
    }
}
