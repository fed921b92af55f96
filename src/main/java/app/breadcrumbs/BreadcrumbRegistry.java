package app.breadcrumbs;

/**
 * Lets callers supply a handler for breadcrumb events.
 */
public interface BreadcrumbRegistry {
    void registerHandler(BreadcrumbHandler handler);
}
