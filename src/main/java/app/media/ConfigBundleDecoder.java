/*
 * Serves several unrelated callback interfaces from one class, with kind choosing the branch. Only
 * f and accept read kind. For kinds 0, 1, 2, 3 and 6, f rebuilds a different value from a Bundle;
 * for any other kind it wraps the bundle in a BundleToken. accept pauses the player for kind 4 and
 * stops it otherwise. The remaining methods behave the same for every kind: debug logging under
 * the OkHttp tag, JSON parsing of a binary-image record, a cursor step, and forwarding of a named
 * event.
 */
package app.media;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.media3.common.o_2;
import androidx.media3.common.r;
import androidx.media3.common.u_2;

import arch.Mapper;

import checks.Checks;

import com.pushwoosh.appevents.PushwooshAppEvents;

import encoders.ReportEncoder;

import eventstore.EventStore;

import httplog.HttpLogger;

import logging.AppLog;

import net.HttpPlatform;

import reportjson.ReportJsonParser;

import reportmodel.BinaryImage;
import reportmodel.TextEncoding;

import runtime.NullChecks;

import session.BundleToken;
import session.LibraryOptions;
import session.SessionInfo;
import session.WrappedPlayer;

import util.ObjectConsumer;

import java.io.IOException;

public final class ConfigBundleDecoder implements androidx.media3.common.d_2.a_2, ObjectConsumer, Mapper,
        EventStore.CursorFunction, ReportJsonParser.ElementParser, com.pushwoosh.appevents.a_2.c_2, HttpLogger.Sink
{
    /** Selects which of the implemented callbacks this instance serves. */
    public final int kind;

    public ConfigBundleDecoder(int kind) { this.kind = kind; }

    @Override
    public final androidx.media3.common.d_2 f(Bundle b)
    {
        switch (kind)
        {
            // The three ints default to -1 when their keys are absent, and the byte array is null
            // when absent.
            case 0: return new androidx.media3.common.e_2(b.getInt(androidx.media3.common.e_2.f, -1),
                    b.getInt(androidx.media3.common.e_2.g, -1), b.getInt(androidx.media3.common.e_2.h, -1),
                    b.getByteArray(androidx.media3.common.e_2.i));
            case 1:
            {
                String ratingKey = o_2.d;
                // Rejects the bundle with checkArgument unless the int under r.a is exactly 1.
                Checks.checkArgument(b.getInt(r.a, -1) == 1);
                float percent = b.getFloat(o_2.d, -1.0f);
                // A missing percent reads as the -1.0f default and selects the no-argument
                // constructor; a stored value of exactly -1.0f takes the same branch.
                return percent == -1.0f ? new o_2() : new o_2(percent);
            }
            case 2:
            {
                Bundle mediaItemBundle = b.getBundle(u_2.d_2.T);
                // An absent nested bundle falls back to the static l_2.g instead of being decoded.
                androidx.media3.common.l_2 mediaItem = mediaItemBundle != null
                        ? (androidx.media3.common.l_2) androidx.media3.common.l_2.m.f(mediaItemBundle)
                        : androidx.media3.common.l_2.g;

                // Missing booleans read as false, and defaultPositionUs, both period indices and
                // positionInFirstPeriodUs read as 0. The other four longs share one fixed default.
                long presentationStartMs = b.getLong(u_2.d_2.U, -9223372036854775807L);
                long windowStartMs = b.getLong(u_2.d_2.V, -9223372036854775807L);
                long epochOffsetMs = b.getLong(u_2.d_2.W, -9223372036854775807L);
                boolean seekable = b.getBoolean(u_2.d_2.X, false);
                boolean dynamic = b.getBoolean(u_2.d_2.Y, false);
                Bundle liveBundle = b.getBundle(u_2.d_2.Z);
                androidx.media3.common.l_2.e_2 liveConfiguration = liveBundle != null
                        ? (androidx.media3.common.l_2.e_2) androidx.media3.common.l_2.e_2.l.f(liveBundle) : null;
                boolean placeholder = b.getBoolean(u_2.d_2.a0, false);
                long defaultPositionUs = b.getLong(u_2.d_2.b0, 0);
                long durationUs = b.getLong(u_2.d_2.c0, -9223372036854775807L);
                int firstPeriodIndex = b.getInt(u_2.d_2.d0, 0);
                int lastPeriodIndex = b.getInt(u_2.d_2.e0, 0);
                long positionInFirstPeriodUs = b.getLong(u_2.d_2.f0, 0);
                u_2.d_2 window = new u_2.d_2();
                window.j(u_2.d_2.R, mediaItem, null, presentationStartMs, windowStartMs, epochOffsetMs, seekable, dynamic,
                        liveConfiguration, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex,
                        positionInFirstPeriodUs);
                // placeholder is not among j's arguments, so it is assigned on the window
                // afterwards.
                window.l = placeholder;
                return window;
            }
            case 3:
            {
                Bundle extras = b.getBundle(LibraryOptions.FIELD_EXTRAS);
                boolean recent = b.getBoolean(LibraryOptions.FIELD_RECENT, false);
                boolean offline = b.getBoolean(LibraryOptions.FIELD_OFFLINE, false);
                boolean suggested = b.getBoolean(LibraryOptions.FIELD_SUGGESTED, false);
                // Null extras are replaced by Bundle.EMPTY, so LibraryOptions always receives a
                // non-null bundle.
                return new LibraryOptions(extras == null ? Bundle.EMPTY : extras, recent, offline, suggested);
            }
            case 6: return new SessionInfo.Exclusions(b.getBoolean(SessionInfo.Exclusions.FIELD_TIMELINE_EXCLUDED, false),
                    b.getBoolean(SessionInfo.Exclusions.FIELD_TRACKS_EXCLUDED, false));
            // Kinds 4 and 5, and any other value not listed, keep the bundle whole inside a
            // BundleToken.
            default: return new BundleToken(b);
        }
    }

    @Override
    public final void log(String message)
    {
        NullChecks.checkNotNullParameter(message, "message");
        AppLog.Facade facade = AppLog.FACADE;
        HttpPlatform.INSTANCE.getClass();
        facade.tag("OkHttp");
        facade.debug(message);
    }

    @Override
    public final void accept(Object player)
    {
        switch (kind)
        {
            case 4:
                WrappedPlayer player1 = (WrappedPlayer) player;
                // Kind 4 pauses; every other kind, including the decoder kinds, stops the player.
                player1.pause();
                return;
            default:
                WrappedPlayer player2 = (WrappedPlayer) player;
                player2.stop();
        }
    }

    @Override
    public final Object parse(JsonReader reader) throws IOException
    {
        ReportEncoder JSON = ReportJsonParser.ENCODER;
        BinaryImage.Builder builder = new BinaryImage.Builder();
        reader.beginObject();
        while (reader.hasNext())
        {
            String name = reader.nextName();
            name.getClass();
            switch (name)
            {
                case "uuid":
                {
                    // Base64 flag 2 is NO_WRAP, and the decoded bytes become the uuid string
                    // through TextEncoding.CHARSET.
                    byte[] decoded = Base64.decode(reader.nextString(), 2);
                    String uuid = new String(decoded, TextEncoding.CHARSET);
                    builder.uuid = uuid;
                    break;
                }
                case "name":
                {
                    String nullOrEmpty = reader.nextString();
                    if (nullOrEmpty == null)
                    {
                        throw new NullPointerException("Null name");
                    }
                    builder.name = nullOrEmpty;
                    break;
                }
                case "size":
                    builder.size = reader.nextLong();
                    break;
                case "baseAddress":
                    builder.baseAddress = reader.nextLong();
                    break;
                default:
                    // Unrecognised names are skipped, so extra fields in the object do not break
                    // parsing.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Fields absent from the object are left unset on the builder before build.
        return builder.build();
    }

    @Override
    public final Object apply(Object value)
    {
        // Advances the cursor one row and returns whether a row was there, boxed as a Boolean.
        return ((Cursor) value).moveToNext();
    }

    @Override
    public final void a(String name, String data)
    {
        // Passes name and data unchanged to the static b of the app-events class.
        PushwooshAppEvents.b(name, data);
    }
}
