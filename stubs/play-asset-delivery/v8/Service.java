// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/Runtime.java names; only the members its callers use, written from them.
package v8;

/** A service a module provides. */
public interface Service {
}
