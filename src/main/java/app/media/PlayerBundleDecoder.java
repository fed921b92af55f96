/*
 * Decodes media objects from Bundles and serves several other callbacks from one class. Only f
 * reads kind: kinds 0, 1, 2, 3 and 6 each rebuild a different value, and any other kind hands the
 * bundle to CommandResult.fromBundle. The other methods ignore kind. Two session tasks forward a
 * request or a list to the player, accept prepares it, extract reports the installing package, and
 * parse delegates one JSON entry to ReportJsonParser.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.k_2;
import androidx.media3.common.o_2;
import androidx.media3.common.r;
import androidx.media3.common.s_2;
import androidx.media3.common.t_2;
import androidx.media3.common.v_2;
import androidx.media3.common.y_2;

import base.Defaults;

import checks.Checks;

import collections.Pipeline;

import com.google.firebase.FirebaseCommonRegistrar;

import components.VersionComponent;

import reportjson.ReportJsonParser;

import session.CommandResult;
import session.ConnectionInfo;
import session.SessionCore;
import session.SessionStub;
import session.SessionUtils;
import session.WrappedPlayer;

import util.ObjectConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerBundleDecoder implements androidx.media3.common.d_2.a_2, ObjectConsumer, SessionStub.ListTask,
        SessionStub.SessionTask, Pipeline.Stage.Handler, VersionComponent.Extractor, ReportJsonParser.ElementParser
{
    /** Selects which of the implemented callbacks this instance serves. */
    public final int kind;

    public PlayerBundleDecoder(int kind) { this.kind = kind; }

    @Override
    public final androidx.media3.common.d_2 f(Bundle b)
    {
        switch (kind)
        {
            case 0:
            {
                ArrayList<Bundle> parcelableArrayList = b.getParcelableArrayList(androidx.media3.common.a_2.i);
                androidx.media3.common.a_2.a_3[] groups;
                // A missing list yields an empty group array instead of null.
                if (parcelableArrayList == null)
                {
                    groups = new androidx.media3.common.a_2.a_3[0];
                }
                else
                {
                    groups = new androidx.media3.common.a_2.a_3[parcelableArrayList.size()];

                    for (int index = 0; index < parcelableArrayList.size(); ++index)
                    {
                        // Each list element is decoded by a_3.q, keeping the list order.
                        groups[index] = (androidx.media3.common.a_2.a_3) androidx.media3.common.a_2.a_3.q.f((Bundle) parcelableArrayList.get(index));
                    }
                }

                long positionUs = b.getLong(androidx.media3.common.a_2.j, 0L);
                long durationUs = b.getLong(androidx.media3.common.a_2.k, -9223372036854775807L);
                int removedGroupCount = b.getInt(androidx.media3.common.a_2.l, 0);
                // A missing position reads as 0, as does a missing removed count, and the first
                // constructor argument is always null.
                return new androidx.media3.common.a_2(null, groups, positionUs, durationUs, removedGroupCount);
            }
            case 1:
            {
                // getString with a default returns "" both when the key is absent and when it maps
                // to null.
                String id = b.getString(androidx.media3.common.l_2.h, "");
                id.getClass();
                Bundle liveBundle = b.getBundle(androidx.media3.common.l_2.i);
                // Each absent nested bundle falls back to a static default of its type rather than
                // being decoded; present ones go through the matching creator.
                androidx.media3.common.l_2.e_2 live = liveBundle == null ? androidx.media3.common.l_2.e_2.f
                        : (androidx.media3.common.l_2.e_2) androidx.media3.common.l_2.e_2.l.f(liveBundle);
                Bundle metadataBundle = b.getBundle(androidx.media3.common.l_2.j);
                androidx.media3.common.m_2 metadata = metadataBundle == null ? androidx.media3.common.m_2.h0
                        : (androidx.media3.common.m_2) androidx.media3.common.m_2.P0.f(metadataBundle);
                Bundle clippingBundle = b.getBundle(androidx.media3.common.l_2.k);
                androidx.media3.common.l_2.c_2 clipping = clippingBundle == null ? androidx.media3.common.l_2.c_2.m
                        : (androidx.media3.common.l_2.c_2) androidx.media3.common.l_2.b_2.l.f(clippingBundle);
                Bundle requestBundle = b.getBundle(androidx.media3.common.l_2.l);
                androidx.media3.common.l_2.h_2 request = requestBundle == null ? androidx.media3.common.l_2.h_2.d
                        : (androidx.media3.common.l_2.h_2) androidx.media3.common.l_2.h_2.h.f(requestBundle);
                // The third constructor argument is always null.
                return new androidx.media3.common.l_2(id, clipping, null, live, metadata, request);
            }
            case 2:
            {
                int ratingType = b.getInt(r.a, -1);
                r rating;
                // Dispatches on the int under r.a: 0 goes to k_2.g, 1 to o_2.e, 2 to s_2.g and 3
                // to t_2.g. The whole bundle, not a nested one, goes to the chosen creator.
                if (ratingType != 0)
                {
                    if (ratingType != 1)
                    {
                        if (ratingType != 2)
                        {
                            if (ratingType != 3)
                            {
                                // Any other value throws, including the -1 read when the key is
                                // missing.
                                throw new IllegalArgumentException(android.support.v4.media.a_2.b("Unknown RatingType: ", ratingType));
                            }

                            rating = (r) t_2.g.f(b);
                        }
                        else
                        {
                            rating = (r) s_2.g.f(b);
                        }
                    }
                    else
                    {
                        rating = (r) o_2.e.f(b);
                    }
                }
                else
                {
                    rating = (r) k_2.g.f(b);
                }

                return rating;
            }
            case 3:
            {
                androidx.media3.common.d_2.a_2 groupCreator = v_2.h;
                Bundle groupBundle = b.getBundle(y_2.a_2.f);
                // getClass throws NullPointerException when the group bundle is missing, so that
                // key is required.
                groupBundle.getClass();
                v_2 group = (v_2) groupCreator.f(groupBundle);
                // The fallbacks given to orDefault are new arrays of length group.a, zero-filled
                // for support and all false for selected.
                int[] support = (int[]) Defaults.orDefault(b.getIntArray(y_2.a_2.g), new int[group.a]);
                boolean[] selected = (boolean[]) Defaults.orDefault(b.getBooleanArray(y_2.a_2.h), new boolean[group.a]);
                return new y_2.a_2(group, b.getBoolean(y_2.a_2.i, false), support, selected);
            }
            case 6:
            {
                int version = b.getInt(ConnectionInfo.FIELD_VERSION, 0);
                int interfaceVersion = b.getInt(ConnectionInfo.FIELD_INTERFACE_VERSION, 0);
                String packageName = b.getString(ConnectionInfo.FIELD_PACKAGE_NAME);
                // packageName is required: a missing key makes getClass throw
                // NullPointerException.
                packageName.getClass();
                int pid = b.getInt(ConnectionInfo.FIELD_PID, 0);
                // checkArgument rejects pid 0, which is also what a missing pid key reads as.
                Checks.checkArgument(pid != 0);
                Bundle hints = b.getBundle(ConnectionInfo.FIELD_HINTS);
                // Null hints become Bundle.EMPTY.
                return new ConnectionInfo(version, interfaceVersion, packageName, pid, hints == null ? Bundle.EMPTY : hints);
            }
            // Kinds 4 and 5, and any unlisted value, decode a CommandResult with 3 as the second
            // argument.
            default: return CommandResult.fromBundle(b, 3);
        }
    }

    @Override
    public final void execute(WrappedPlayer player, SessionCore.SessionRequest event)
    {
        SessionUtils.dispatch(player, event);
    }

    /**
     * Hands the cues list straight to setItems; the event record is not read.
     */
    @Override
    public final void run(WrappedPlayer player, SessionCore.ControllerRecord event, List cues) { player.setItems(cues); }

    /**
     * Prepares the player whatever the kind.
     */
    @Override
    public final void accept(Object player)
    {
        ((WrappedPlayer) player).prepare();
    }

    @Override
    public final String extract(Context context)
    {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // getInstallerPackageName returns null when no installer is recorded, and that case yields
        // an empty string. A name instead goes through the registrar's a.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public final Object parse(JsonReader reader) throws IOException
    {
        return ReportJsonParser.parseEntry(reader);
    }
}
