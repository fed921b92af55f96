/*
 * Rebuilds media and session values from Bundles and serves several unrelated callbacks from one
 * class. Only f reads kind: kinds 0 to 3 each decode a different type, and every other kind
 * decodes a command set. The remaining methods ignore kind. They forward a request to
 * SessionUtils, notify controller listeners, start playback, score a codec entry, test a cursor
 * for rows, and parse one JSON item.
 */
package app.media;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import androidx.media3.common.r;
import androidx.media3.common.t_2;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import checks.Checks;

import com.google.android.material.textfield.TextInputLayout;

import eventstore.EventStore;

import reportjson.ReportJsonParser;

import session.Command;
import session.CommandGroup;
import session.ControllerDispatch;
import session.ControllerState;
import session.SessionCore;
import session.SessionStub;
import session.SessionUtils;
import session.WrappedPlayer;

import text.Caption;

import util.LogUtil;
import util.ObjectConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class SessionBundleDecoder implements androidx.media3.common.d_2.a_2, MediaCodecUtil.e_2, ControllerDispatch.Action,
        SessionStub.SessionTask, ObjectConsumer, EventStore.CursorFunction, TextInputLayout.f_2, ReportJsonParser.ElementParser
{
    /** Selects which of the implemented callbacks this instance serves. */
    public final int kind;

    public SessionBundleDecoder(int kind) { this.kind = kind; }

    @Override
    public final androidx.media3.common.d_2 f(Bundle b)
    {
        switch (kind)
        {
            case 0:
            {
                String contentTypeKey = androidx.media3.common.b_2.h;
                // Each key is probed with containsKey so that an absent key gets a chosen default
                // rather than getInt's 0. Usage and capture policy default to 1, the other three
                // to 0.
                int contentType = b.containsKey(contentTypeKey) ? b.getInt(contentTypeKey) : 0;
                String flagsKey = androidx.media3.common.b_2.i;
                int flags = b.containsKey(flagsKey) ? b.getInt(flagsKey) : 0;
                String usageKey = androidx.media3.common.b_2.j;
                int usage = b.containsKey(usageKey) ? b.getInt(usageKey) : 1;
                String capturePolicyKey = androidx.media3.common.b_2.k;
                int capturePolicy = b.containsKey(capturePolicyKey) ? b.getInt(capturePolicyKey) : 1;
                String spatializationKey = androidx.media3.common.b_2.l;
                int spatialization = b.containsKey(spatializationKey) ? b.getInt(spatializationKey) : 0;
                return new androidx.media3.common.b_2(contentType, flags, usage, capturePolicy, spatialization);
            }
            case 1:
            {
                // The five values go to the constructor unchecked, and each absent key gets the
                // fixed fallback written beside it.
                androidx.media3.common.l_2.e_2 liveConfiguration = new androidx.media3.common.l_2.e_2(
                        b.getLong(androidx.media3.common.l_2.e_2.g, -9223372036854775807L),
                        b.getLong(androidx.media3.common.l_2.e_2.h, -9223372036854775807L),
                        b.getLong(androidx.media3.common.l_2.e_2.i, -9223372036854775807L),
                        b.getFloat(androidx.media3.common.l_2.e_2.j, -3.4028235E38f),
                        b.getFloat(androidx.media3.common.l_2.e_2.k, -3.4028235E38f));
                return liveConfiguration;
            }
            case 2:
            {
                // Only a bundle whose int under r.a is 3 is accepted.
                Checks.checkArgument(b.getInt(r.a, -1) == 3);
                // The t_2.f value is read only when t_2.e is true. With e false or absent, the
                // no-argument constructor is used even if f is present.
                return b.getBoolean(t_2.e, false) ? new t_2(b.getBoolean(t_2.f, false)) : new t_2();
            }
            case 3:
            {
                // Every caption field below is copied only when present, so absent ones keep the
                // builder's own values.
                Caption.Builder builder = new Caption.Builder();
                CharSequence charSequence = b.getCharSequence(Caption.FIELD_TEXT);
                if (charSequence != null)
                {
                    builder.text = charSequence;
                }

                // Alignments come from getSerializable and are cast, so the stored value must be a
                // Layout.Alignment.
                Layout.Alignment textAlignment = (Layout.Alignment) b.getSerializable(Caption.FIELD_TEXT_ALIGNMENT);
                if (textAlignment != null)
                {
                    builder.textAlignment = textAlignment;
                }

                Layout.Alignment multiRowAlignment = (Layout.Alignment) b.getSerializable(Caption.FIELD_MULTI_ROW_ALIGNMENT);
                if (multiRowAlignment != null)
                {
                    builder.multiRowAlignment = multiRowAlignment;
                }

                // The getParcelable result is cast to Bitmap, so a different parcelable under that
                // key throws ClassCastException.
                Bitmap parcelable = (Bitmap) b.getParcelable(Caption.FIELD_BITMAP);
                if (parcelable != null)
                {
                    builder.bitmap = parcelable;
                }

                String lineKey = Caption.FIELD_LINE;
                // line and lineType are copied as a pair: both keys must exist, otherwise neither
                // is set.
                if (b.containsKey(lineKey))
                {
                    String lineTypeKey = Caption.FIELD_LINE_TYPE;
                    if (b.containsKey(lineTypeKey))
                    {
                        float line = b.getFloat(lineKey);
                        int lineType = b.getInt(lineTypeKey);
                        builder.line = line;
                        builder.lineType = lineType;
                    }
                }

                String lineAnchorKey = Caption.FIELD_LINE_ANCHOR;
                if (b.containsKey(lineAnchorKey))
                {
                    builder.lineAnchor = b.getInt(lineAnchorKey);
                }

                String positionKey = Caption.FIELD_POSITION;
                if (b.containsKey(positionKey))
                {
                    builder.position = b.getFloat(positionKey);
                }

                String positionAnchorKey = Caption.FIELD_POSITION_ANCHOR;
                if (b.containsKey(positionAnchorKey))
                {
                    builder.positionAnchor = b.getInt(positionAnchorKey);
                }

                String textSizeKey = Caption.FIELD_TEXT_SIZE;
                if (b.containsKey(textSizeKey))
                {
                    String textSizeTypeKey = Caption.FIELD_TEXT_SIZE_TYPE;
                    // Text size follows the same pair rule: a size without its type is ignored.
                    if (b.containsKey(textSizeTypeKey))
                    {
                        float textSize = b.getFloat(textSizeKey);
                        int textSizeType = b.getInt(textSizeTypeKey);
                        builder.textSize = textSize;
                        builder.textSizeType = textSizeType;
                    }
                }

                String sizeKey = Caption.FIELD_SIZE;
                if (b.containsKey(sizeKey))
                {
                    builder.size = b.getFloat(sizeKey);
                }

                String bitmapHeightKey = Caption.FIELD_BITMAP_HEIGHT;
                if (b.containsKey(bitmapHeightKey))
                {
                    builder.bitmapHeight = b.getFloat(bitmapHeightKey);
                }

                String windowColorKey = Caption.FIELD_WINDOW_COLOR;
                if (b.containsKey(windowColorKey))
                {
                    builder.windowColor = b.getInt(windowColorKey);
                    builder.windowColorSet = true;
                }

                // windowColorSet ends true only when the color key exists and the stored set flag
                // is true. Example: a color with no flag stores the color but clears the set flag,
                // while a true flag with no color leaves the builder's value untouched.
                if (!b.getBoolean(Caption.FIELD_WINDOW_COLOR_SET, false))
                {
                    builder.windowColorSet = false;
                }

                String verticalTypeKey = Caption.FIELD_VERTICAL_TYPE;
                if (b.containsKey(verticalTypeKey))
                {
                    builder.verticalType = b.getInt(verticalTypeKey);
                }

                String shearDegreesKey = Caption.FIELD_SHEAR_DEGREES;
                if (b.containsKey(shearDegreesKey))
                {
                    builder.shearDegrees = b.getFloat(shearDegreesKey);
                }

                return builder.build();
            }
            default:
            {
                ArrayList parcelableArrayList = b.getParcelableArrayList(CommandGroup.FIELD_COMMANDS);
                // A missing list logs a warning and returns the shared CommandGroup.EMPTY. A list
                // that is present but empty instead builds a new group with no commands.
                if (parcelableArrayList == null)
                {
                    LogUtil.warn("SessionCommands", "Missing commands. Creating an empty SessionCommands");
                    return CommandGroup.EMPTY;
                }
                // The HashSet collapses commands that are equal, so repeated entries appear once.
                HashSet set = new HashSet();
                for (int index = 0; index < parcelableArrayList.size(); index++)
                {
                    set.add((Command) Command.CREATOR.f((Bundle) parcelableArrayList.get(index)));
                }
                return new CommandGroup((HashSet) set);
            }
        }
    }

    @Override
    public final void execute(WrappedPlayer player, SessionCore.SessionRequest event)
    {
        SessionUtils.dispatch(player, event);
    }

    @Override
    public final void perform(ControllerState playerWrapper)
    {
        // The same notification, code 26 with ListenerEvent(5), goes out for every kind.
        playerWrapper.listeners.sendEvent(26, new ListenerEvent(5));
    }

    /**
     * Starts playback whatever the kind.
     */
    @Override
    public final void accept(Object player)
    {
        ((WrappedPlayer) player).play();
    }

    @Override
    public final int c(Object value)
    {
        Pattern pattern = MediaCodecUtil.a;
        // Scores a codec entry 1 when its a field starts with "OMX.google" and 0 otherwise; the
        // prefix check is case-sensitive.
        return ((androidx.media3.exoplayer.mediacodec.d_2) value).a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final Object apply(Object value)
    {
        // Reports whether the cursor has any rows without moving it; an empty cursor gives false.
        return ((Cursor) value).getCount() > 0;
    }

    @Override
    public final Object parse(JsonReader reader) throws IOException
    {
        // Delegates to ReportJsonParser.parseItem, unlike the sibling decoders, which use
        // parseEntry or build a BinaryImage.
        return ReportJsonParser.parseItem(reader);
    }
}
