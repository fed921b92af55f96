/*
 * Single-method contract that accepts a Crashlytics BreadcrumbHandler for registration.
 */
package app.breadcrumbs;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

public interface BreadcrumbRegistry {
    void registerHandler(BreadcrumbHandler handler);
}
