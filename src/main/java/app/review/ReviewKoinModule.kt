/*
 * Registers the review parts with Koin: one shared Play review manager, one shared ReviewPrompter,
 * and a new NavReviewListener for each lookup.
 */
package app.review

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

public object ReviewKoinModule {
    @JvmField
    public val reviewModule: Module = module {
        single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }

        single(
            definition = ReviewPrompterFactory()
        )

        // Each lookup must pass an AppBarConfiguration and an Activity as parameters, because
        // ReviewTriggerFactory reads both.
        factory(
            definition = ReviewTriggerFactory
        )
    }
}
