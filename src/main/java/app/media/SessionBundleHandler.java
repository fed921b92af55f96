/*
 * Turns callback objects, database cursors, JSON readers, the app context and Bundles into the
 * values each interface it implements expects. The mode passed to the constructor picks the branch
 * taken in accept, apply and f. Every other method ignores it and always does the same thing. The
 * largest branch of f rebuilds a session token record from a Bundle, and it rejects the Bundle
 * when required keys are missing.
 */
package app.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.b_2;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.media3.common.p_2;
import androidx.media3.common.q_2;
import androidx.media3.common.v_2;
import androidx.media3.common.w_2;

import compat.BundleHelper;

import extractor.ContainerExtractor;
import extractor.ExtractorFactory;

import json.ReportJsonParser;

import model.EncodableEvent;

import parcel.ParcelUtils;
import parcel.ParcelableToken;

import persistence.EventStore;

import platform.LibraryVersions;

import primitives.IntArrays;

import session.ControllerStub;
import session.SessionCallbacks;
import session.SessionController;
import session.SessionTokenData;

import transport.Encoding;
import transport.Transformer;

import util.Consumer;
import util.ListenerGroup;

import validation.Checks;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;

public final class SessionBundleHandler implements androidx.media3.common.d_2.a_2, ListenerGroup.Event, Consumer, ExtractorFactory.ExtensionLoader.ConstructorSupplier, SessionCallbacks.Action, EventStore.Function, LibraryVersions.VersionExtractor, ReportJsonParser.ObjectParser, Transformer {
    /**
     * Set once at construction. A mode that no switch names falls through to that switch's default
     * branch.
     */
    public final int mode;

    public SessionBundleHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final Constructor getExtractorConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] extractorOrder = ExtractorFactory.DEFAULT_ORDER;
        // The extractor class is loaded by name at call time, so ClassNotFoundException is thrown
        // when it is not on the classpath. asSubclass throws ClassCastException when the loaded
        // class is not a ContainerExtractor subtype, and getConstructor asks for the public
        // no-argument constructor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor();
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            // In mode 3 the argument must be the nested source type, and a() is called on its b
            // field. Any other argument type fails with ClassCastException.
            case 3:
                ((androidx.media3.exoplayer.source.p_2.b_2) obj).b.a();
                break;
            default:
                // Every mode except 3 treats the argument as a SessionController and stops it.
                SessionController controller = (SessionController) obj;
                int stubState = ControllerStub.STATE;
                controller.stop();
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 9:
                // Reads only the first column of the first row as a long. A cursor with no rows
                // yields 0L instead of throwing, so callers always get a Long back.
                Cursor cursor = (Cursor) obj;
                Encoding encoding = EventStore.ENCODING;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            case 10:
                Cursor blobCursor = (Cursor) obj;
                Encoding blobEncoding = EventStore.ENCODING;
                // Two passes are used because the total size is known only after every row has
                // been read. For example, rows of 3 and 2 bytes give a 5-byte result, with the
                // second blob copied at offset 3. An empty cursor yields a zero-length array.
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                while (blobCursor.moveToNext()) {
                    byte[] blob = blobCursor.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                byte[] result = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            default:
                // Every mode other than 9 and 10 expects an EncodableEvent and returns its encoded
                // form.
                return ((EncodableEvent) obj).encode();
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((q_2.c_2) obj).J();
    }

    @Override
    public final String getTargetSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Yields the target SDK level as a decimal string, for example 33 becomes "33". When no
        // ApplicationInfo is available, it yields an empty string rather than null.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final Object deserialize(JsonReader jsonReader) throws IOException {
        return ReportJsonParser.parseEntry(jsonReader);
    }

    @Override
    public final androidx.media3.common.d_2 f(Bundle bundle) {
        switch (this.mode) {
            case 0:
                // Each float falls back to 1.0 when its key is absent, so an empty Bundle still
                // decodes.
                return new p_2(bundle.getFloat(p_2.e, 1.0f), bundle.getFloat(p_2.f, 1.0f));
            case 1:
                Bundle trackGroupBundle = bundle.getBundle(w_2.c);
                // getClass() is used only as a null check. A missing nested Bundle throws
                // NullPointerException here, before any decoding starts.
                trackGroupBundle.getClass();
                v_2 trackGroup = (v_2) v_2.h.f(trackGroupBundle);
                int[] trackIndices = bundle.getIntArray(w_2.d);
                trackIndices.getClass();
                // An empty index array maps to the shared empty list. Otherwise the list spans
                // positions 0 to the array's length.
                return new w_2(trackGroup, trackIndices.length == 0 ? Collections.emptyList() : new IntArrays.IntArrayList(0, trackIndices.length, trackIndices));
            default:
                MediaSessionCompat.Token sessionToken = null;
                Bundle tokenBundle = bundle.getBundle(SessionTokenData.KEY_TOKEN);
                if (tokenBundle != null) {
                    // The class loader must be set before getParcelable below, or the Bundle
                    // cannot unmarshal the Token class it holds.
                    tokenBundle.setClassLoader(MediaSessionCompat.Token.class.getClassLoader());
                    b_2 binderSession = b_2.a_2.t(BundleHelper.getBinder(tokenBundle, "android.support.v4.media.session.EXTRA_BINDER"));
                    ParcelableToken parcelableToken = ParcelUtils.readFromBundle(tokenBundle);
                    MediaSessionCompat.Token token = (MediaSessionCompat.Token) tokenBundle.getParcelable("android.support.v4.media.session.TOKEN");
                    if (token != null) {
                        // A token is rebuilt only when both the token Bundle and its parcelled
                        // token exist; otherwise sessionToken stays null. The rebuilt token
                        // combines the parcelled token's b field with the binder and the
                        // parcelable token read above.
                        sessionToken = new MediaSessionCompat.Token(token.b, binderSession, parcelableToken);
                    }
                }
                String uidKey = SessionTokenData.KEY_UID;
                // containsKey is checked because getInt would silently return 0 for a missing key.
                // Without it an absent uid or type could not be told apart from a real 0.
                Checks.checkWithMessage("uid should be set.", bundle.containsKey(uidKey));
                int uid = bundle.getInt(uidKey);
                String typeKey = SessionTokenData.KEY_TYPE;
                Checks.checkWithMessage("type should be set.", bundle.containsKey(typeKey));
                int type = bundle.getInt(typeKey);
                ComponentName componentName = (ComponentName) bundle.getParcelable(SessionTokenData.KEY_COMPONENT_NAME);
                String packageName = bundle.getString(SessionTokenData.KEY_PACKAGE_NAME);
                // The package name is the only string that is required, and both null and "" are
                // rejected. The component name, by contrast, may be null.
                if (TextUtils.isEmpty(packageName)) {
                    throw new IllegalArgumentException("package name should be set.");
                }
                Bundle extras = bundle.getBundle(SessionTokenData.KEY_EXTRAS);
                // Absent extras are replaced with Bundle.EMPTY, so the record never holds null
                // extras.
                return new SessionTokenData(sessionToken, uid, type, componentName, packageName, extras == null ? Bundle.EMPTY : extras);
        }
    }
}
