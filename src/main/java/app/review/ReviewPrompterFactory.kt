/*
 * Builds the ReviewPrompter for Koin by resolving the context, review manager and API client from
 * the scope, and ignores the parameters. Resolution fails if any of these three is not registered.
 */
package app.review

import android.content.Context
import app.config.ApiClient
import com.google.android.play.core.review.ReviewManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class ReviewPrompterFactory: (Scope, ParametersHolder) -> ReviewPrompter {
    override fun invoke(scope: Scope, params: ParametersHolder): ReviewPrompter {
        val context: Context = scope.get()
        val reviewManager: ReviewManager = scope.get()
        val apiClient: ApiClient = scope.get()
        return ReviewPrompter(
            context, reviewManager, apiClient
        )
    }
}
