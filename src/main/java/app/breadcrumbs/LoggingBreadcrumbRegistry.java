/*
 * Registers nothing: the handler is dropped, and a message that registration failed is logged only
 * when debug level (3) is loggable for the FirebaseCrashlytics tag.
 */
package app.breadcrumbs;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

import android.util.Log;

public final class LoggingBreadcrumbRegistry implements BreadcrumbRegistry {
   @Override public final void registerHandler(BreadcrumbHandler handler) {
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
      }
   }
}
