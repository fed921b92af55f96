package app.review

import org.koin.core.module.Module
import org.koin.dsl.module

public object ReviewKoinModule {
    @JvmField
    public val reviewModule: Module = module {
        // One shared prompter, so its version check and counter reset run once per container.
        single(
            definition = ReviewPrompterFactory()
        )

        // A new listener is created each time, bound to the given activity.
        factory(
            definition = ReviewTriggerFactory
        )
    }
}
