// Stand-in for Play services base, an internal type it keeps out of its public API: the type that
// analytics/upload/UploadCallback.kt names; only the members its callers use, written from them.
package modules;

public interface Producer {
    Object produce();
}
