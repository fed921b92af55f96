/*
 * Decodes stored and serialized data back into objects: player and session state from Bundles,
 * thread records from JSON, and transport contexts from the event database. Like its sibling
 * handler, it picks the behaviour of accept and f from a mode fixed at construction, while the
 * other methods ignore it. Each Bundle branch of f reads every key with a default or checks for
 * its presence. A partly filled Bundle therefore decodes to default values instead of failing,
 * except where a check below rejects it. The JSON parser instead fails when any required property
 * is missing.
 */
package app.media;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.JsonReader;

import androidx.appcompat.widget.j1_2;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.a_2;
import androidx.media3.common.b_2;
import androidx.media3.common.f_2;
import androidx.media3.common.m_2;
import androidx.media3.common.p_2;
import androidx.media3.common.q_2;
import androidx.media3.common.r;
import androidx.media3.common.u_2;
import androidx.media3.common.x_2;
import androidx.media3.common.y_2;
import androidx.media3.common.z_2;

import com.pushwoosh.internal.command.CommandType;

import component.ComponentProvider;
import component.DeferredComponent;

import encoding.DataEncoder;

import json.ReportJsonParser;

import mapping.CursorMapper;

import persistence.EventStore;

import report.ReportList;
import report.ThreadRecord;

import session.CommandResult;
import session.PlayerSnapshot;
import session.SessionController;
import session.SessionPositionInfo;

import text.CueList;

import trackselection.TrackSelector;

import transport.Encoding;

import util.Consumer;
import util.ListenerGroup;

import validation.Checks;

import java.io.IOException;

public final class TransportBundleHandler implements androidx.media3.common.d_2.a_2, ListenerGroup.Event, Consumer, EventStore.Function, DeferredComponent.Handler, ReportJsonParser.ObjectParser, CommandType {
    /**
     * Chooses between refresh and reset in accept and selects the decoder in f. apply, invoke,
     * deserialize, onEvent and getType ignore it.
     */
    public final int mode;

    public TransportBundleHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 4:
                ((SessionController) obj).refresh();
                return;
            default:
                ((SessionController) obj).reset();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.ENCODING;
        // The join keeps only transport contexts that are referenced by at least one event.
        // DISTINCT stops a context with many events from appearing once per event. The query has
        // no placeholders, so it gets an empty argument array, and each row is mapped by
        // CursorMapper(17).
        return EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorMapper(17));
    }

    @Override
    public final void invoke(Object obj) {
        ((q_2.c_2) obj).O(1);
    }

    @Override
    public final Object deserialize(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = ReportJsonParser.ENCODER;
        // Keys may come in any order. If a key repeats, its later value overwrites the earlier
        // one.
        jsonReader.beginObject();
        String name = null;
        Integer importance = null;
        ReportList frames = null;
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "frames":
                    frames = ReportJsonParser.parseList(jsonReader, new ReportParserHandler(11));
                    break;
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "importance":
                    // Importance is kept as an Integer so that a missing key (null) can be told
                    // apart from a real 0.
                    importance = jsonReader.nextInt();
                    break;
                default:
                    // Unknown keys are skipped, so extra fields in the JSON do not break parsing.
                    jsonReader.skipValue();
                    break;
            }
        }
        // The object is read through its closing brace before validation, so the reader is left
        // positioned after it even when the method then throws.
        jsonReader.endObject();
        String missing;
        // Builds one message naming every missing property instead of failing on the first one.
        // For example, an object with only frames produces "Missing required properties: name
        // importance".
        if (name == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (importance == null) {
            missing = missing.concat(" importance");
        }
        if (frames == null) {
            missing = j1_2.a(missing, " frames");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // This is reached only when all three properties are present, so unboxing importance
        // cannot fail.
        return new ThreadRecord(name, importance.intValue(), frames);
    }

    @Override
    public final androidx.media3.common.d_2 f(Bundle bundle) {
        Integer artworkDataType = null;
        boolean indicesValid = true;
        switch (this.mode) {
            case 0:
                m_2.a_2 metadataBuilder = new m_2.a_2();
                // Text fields are copied without a presence check, so an absent key leaves the
                // builder field null.
                metadataBuilder.a = bundle.getCharSequence(m_2.i0);
                metadataBuilder.b = bundle.getCharSequence(m_2.j0);
                metadataBuilder.c = bundle.getCharSequence(m_2.k0);
                metadataBuilder.d = bundle.getCharSequence(m_2.l0);
                metadataBuilder.e = bundle.getCharSequence(m_2.m0);
                metadataBuilder.f = bundle.getCharSequence(m_2.n0);
                metadataBuilder.g = bundle.getCharSequence(m_2.o0);
                byte[] byteArray = bundle.getByteArray(m_2.r0);
                String artworkTypeKey = m_2.K0;
                if (bundle.containsKey(artworkTypeKey)) {
                    artworkDataType = Integer.valueOf(bundle.getInt(artworkTypeKey));
                }
                // The artwork bytes and their type are passed together. The type is null when its
                // key is absent, because getInt alone would report 0.
                metadataBuilder.b(byteArray, artworkDataType);
                metadataBuilder.l = (Uri) bundle.getParcelable(m_2.s0);
                metadataBuilder.x = bundle.getCharSequence(m_2.D0);
                metadataBuilder.y = bundle.getCharSequence(m_2.E0);
                metadataBuilder.z = bundle.getCharSequence(m_2.F0);
                metadataBuilder.C = bundle.getCharSequence(m_2.I0);
                metadataBuilder.D = bundle.getCharSequence(m_2.J0);
                metadataBuilder.E = bundle.getCharSequence(m_2.L0);
                metadataBuilder.G = bundle.getBundle(m_2.O0);
                String userRatingKey = m_2.p0;
                // A rating is decoded only when its key exists and holds a non-null Bundle;
                // otherwise the builder field is left untouched.
                if (bundle.containsKey(userRatingKey)) {
                    Bundle userRatingBundle = bundle.getBundle(userRatingKey);
                    if (userRatingBundle != null) {
                        metadataBuilder.h = (r) r.b.f(userRatingBundle);
                    }
                }
                String overallRatingKey = m_2.q0;
                if (bundle.containsKey(overallRatingKey)) {
                    Bundle overallRatingBundle = bundle.getBundle(overallRatingKey);
                    if (overallRatingBundle != null) {
                        metadataBuilder.i = (r) r.b.f(overallRatingBundle);
                    }
                }
                String trackNumberKey = m_2.t0;
                // Each numeric and boolean field below is set only when its key is present. This
                // keeps the builder's own value rather than the 0 or false that getInt or
                // getBoolean would return.
                if (bundle.containsKey(trackNumberKey)) {
                    metadataBuilder.m = bundle.getInt(trackNumberKey);
                }
                String totalTrackCountKey = m_2.u0;
                if (bundle.containsKey(totalTrackCountKey)) {
                    metadataBuilder.n = bundle.getInt(totalTrackCountKey);
                }
                String folderTypeKey = m_2.v0;
                if (bundle.containsKey(folderTypeKey)) {
                    metadataBuilder.o = bundle.getInt(folderTypeKey);
                }
                String browsableKey = m_2.N0;
                if (bundle.containsKey(browsableKey)) {
                    metadataBuilder.p = bundle.getBoolean(browsableKey);
                }
                String playableKey = m_2.w0;
                if (bundle.containsKey(playableKey)) {
                    metadataBuilder.q = bundle.getBoolean(playableKey);
                }
                String recordingYearKey = m_2.x0;
                if (bundle.containsKey(recordingYearKey)) {
                    metadataBuilder.r = bundle.getInt(recordingYearKey);
                }
                String recordingMonthKey = m_2.y0;
                if (bundle.containsKey(recordingMonthKey)) {
                    metadataBuilder.s = bundle.getInt(recordingMonthKey);
                }
                String recordingDayKey = m_2.z0;
                if (bundle.containsKey(recordingDayKey)) {
                    metadataBuilder.t = bundle.getInt(recordingDayKey);
                }
                String releaseYearKey = m_2.A0;
                if (bundle.containsKey(releaseYearKey)) {
                    metadataBuilder.u = bundle.getInt(releaseYearKey);
                }
                String releaseMonthKey = m_2.B0;
                if (bundle.containsKey(releaseMonthKey)) {
                    metadataBuilder.v = bundle.getInt(releaseMonthKey);
                }
                String releaseDayKey = m_2.C0;
                if (bundle.containsKey(releaseDayKey)) {
                    metadataBuilder.w = bundle.getInt(releaseDayKey);
                }
                String discNumberKey = m_2.G0;
                if (bundle.containsKey(discNumberKey)) {
                    metadataBuilder.A = bundle.getInt(discNumberKey);
                }
                String totalDiscCountKey = m_2.H0;
                if (bundle.containsKey(totalDiscCountKey)) {
                    metadataBuilder.B = bundle.getInt(totalDiscCountKey);
                }
                String mediaTypeKey = m_2.M0;
                if (bundle.containsKey(mediaTypeKey)) {
                    metadataBuilder.F = bundle.getInt(mediaTypeKey);
                }
                return new m_2(metadataBuilder);
            case 1:
                int windowIndex = bundle.getInt(u_2.b_2.h, 0);
                // Missing keys fall back to window index 0, position 0, not a placeholder, and
                // this fixed duration value.
                long durationUs = bundle.getLong(u_2.b_2.i, -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(u_2.b_2.j, 0L);
                boolean isPlaceholder = bundle.getBoolean(u_2.b_2.k, false);
                Bundle adStateBundle = bundle.getBundle(u_2.b_2.l);
                // A missing ad state Bundle uses the shared a_2.g instance instead of decoding.
                a_2 adPlaybackState = adStateBundle != null ? (a_2) a_2.m.f(adStateBundle) : a_2.g;
                u_2.b_2 period = new u_2.b_2();
                // The period is filled in place with two null leading arguments and the decoded
                // values, then returned.
                period.o(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder);
                return period;
            case 2:
                // Group index and type default to -1, so a missing key fails the check below. For
                // example, group 0 with type 2 passes, while an absent group index gives -1 and is
                // rejected.
                int groupIndex = bundle.getInt(TrackSelector.SelectionOverride.KEY_GROUP_INDEX, -1);
                int[] tracks = bundle.getIntArray(TrackSelector.SelectionOverride.KEY_TRACKS);
                int type = bundle.getInt(TrackSelector.SelectionOverride.KEY_TYPE, -1);
                if (groupIndex < 0 || type < 0) {
                    indicesValid = false;
                }
                Checks.checkArgument(indicesValid);
                // Only a null check: a missing tracks array throws NullPointerException instead of
                // creating an override without tracks.
                tracks.getClass();
                return new TrackSelector.SelectionOverride(groupIndex, type, tracks);
            case 3:
            case 4:
            case 5:
            default:
                // Modes 3, 4, 5 and every mode not listed share this branch. Because a switch
                // matches by label, case 6 placed after it is still reached. A missing result code
                // becomes -1.
                int resultCode = bundle.getInt(CommandResult.KEY_RESULT_CODE, -1);
                Bundle extras = bundle.getBundle(CommandResult.KEY_EXTRAS);
                // A missing completion time becomes the elapsed realtime at the moment of
                // decoding, not the time the result was produced. Missing extras become
                // Bundle.EMPTY.
                return new CommandResult(resultCode, bundle.getLong(CommandResult.KEY_COMPLETION_TIME, SystemClock.elapsedRealtime()), extras == null ? Bundle.EMPTY : extras);
            case 6:
                // Each nested Bundle below is decoded only when present. Otherwise a shared
                // default instance is used, so a sparse snapshot Bundle still yields a complete
                // snapshot.
                Bundle errorBundle = bundle.getBundle(PlayerSnapshot.KEY_PLAYER_ERROR);
                PlaybackException playbackException = errorBundle == null ? null : (PlaybackException) PlaybackException.h.f(errorBundle);
                int transitionReason = bundle.getInt(PlayerSnapshot.KEY_MEDIA_ITEM_TRANSITION_REASON, 0);
                Bundle positionInfoBundle = bundle.getBundle(PlayerSnapshot.KEY_SESSION_POSITION_INFO);
                SessionPositionInfo sessionPositionInfo = positionInfoBundle == null ? SessionPositionInfo.DEFAULT : (SessionPositionInfo) SessionPositionInfo.CREATOR.f(positionInfoBundle);
                Bundle oldPositionBundle = bundle.getBundle(PlayerSnapshot.KEY_OLD_POSITION_INFO);
                q_2.d_2 oldPosition = oldPositionBundle == null ? SessionPositionInfo.DEFAULT_POSITION_INFO : (q_2.d_2) q_2.d_2.q.f(oldPositionBundle);
                Bundle newPositionBundle = bundle.getBundle(PlayerSnapshot.KEY_NEW_POSITION_INFO);
                q_2.d_2 newPosition = newPositionBundle == null ? SessionPositionInfo.DEFAULT_POSITION_INFO : (q_2.d_2) q_2.d_2.q.f(newPositionBundle);
                int discontinuityReason = bundle.getInt(PlayerSnapshot.KEY_DISCONTINUITY_REASON, 0);
                Bundle playbackParametersBundle = bundle.getBundle(PlayerSnapshot.KEY_PLAYBACK_PARAMETERS);
                p_2 playbackParameters = playbackParametersBundle == null ? p_2.d : (p_2) p_2.g.f(playbackParametersBundle);
                int repeatMode = bundle.getInt(PlayerSnapshot.KEY_REPEAT_MODE, 0);
                boolean shuffleModeEnabled = bundle.getBoolean(PlayerSnapshot.KEY_SHUFFLE_MODE_ENABLED, false);
                Bundle timelineBundle = bundle.getBundle(PlayerSnapshot.KEY_TIMELINE);
                u_2 timeline = timelineBundle == null ? u_2.a : (u_2) u_2.e.f(timelineBundle);
                Bundle videoSizeBundle = bundle.getBundle(PlayerSnapshot.KEY_VIDEO_SIZE);
                z_2 videoSize = videoSizeBundle == null ? z_2.e : (z_2) z_2.j.f(videoSizeBundle);
                Bundle playlistMetadataBundle = bundle.getBundle(PlayerSnapshot.KEY_PLAYLIST_METADATA);
                m_2 playlistMetadata = playlistMetadataBundle == null ? m_2.h0 : (m_2) m_2.P0.f(playlistMetadataBundle);
                float volume = bundle.getFloat(PlayerSnapshot.KEY_VOLUME, 1.0f);
                Bundle audioAttributesBundle = bundle.getBundle(PlayerSnapshot.KEY_AUDIO_ATTRIBUTES);
                b_2 audioAttributes = audioAttributesBundle == null ? b_2.g : (b_2) b_2.m.f(audioAttributesBundle);
                Bundle cueBundle = bundle.getBundle(PlayerSnapshot.KEY_CUE_GROUP);
                CueList cues = cueBundle == null ? CueList.EMPTY : (CueList) CueList.CREATOR.f(cueBundle);
                Bundle deviceInfoBundle = bundle.getBundle(PlayerSnapshot.KEY_DEVICE_INFO);
                f_2 deviceInfo = deviceInfoBundle == null ? f_2.d : (f_2) f_2.h.f(deviceInfoBundle);
                int deviceVolume = bundle.getInt(PlayerSnapshot.KEY_DEVICE_VOLUME, 0);
                boolean deviceMuted = bundle.getBoolean(PlayerSnapshot.KEY_DEVICE_MUTED, false);
                boolean playWhenReady = bundle.getBoolean(PlayerSnapshot.KEY_PLAY_WHEN_READY, false);
                int playWhenReadyReason = bundle.getInt(PlayerSnapshot.KEY_PLAY_WHEN_READY_CHANGE_REASON, 1);
                int suppressionReason = bundle.getInt(PlayerSnapshot.KEY_PLAYBACK_SUPPRESSION_REASON, 0);
                // The play-when-ready reason and the playback state both default to 1, and volume
                // above defaults to 1.0. Most other scalars here default to 0 or false.
                int playbackState = bundle.getInt(PlayerSnapshot.KEY_PLAYBACK_STATE, 1);
                boolean isPlaying = bundle.getBoolean(PlayerSnapshot.KEY_IS_PLAYING, false);
                boolean isLoading = bundle.getBoolean(PlayerSnapshot.KEY_IS_LOADING, false);
                Bundle mediaMetadataBundle = bundle.getBundle(PlayerSnapshot.KEY_MEDIA_METADATA);
                m_2 mediaMetadata = mediaMetadataBundle == null ? m_2.h0 : (m_2) m_2.P0.f(mediaMetadataBundle);
                long seekBackIncrementMs = bundle.getLong(PlayerSnapshot.KEY_SEEK_BACK_INCREMENT_MS, 0L);
                long seekForwardIncrementMs = bundle.getLong(PlayerSnapshot.KEY_SEEK_FORWARD_INCREMENT_MS, 0L);
                long maxSeekToPreviousPositionMs = bundle.getLong(PlayerSnapshot.KEY_MAX_SEEK_TO_PREVIOUS_POSITION_MS, 0L);
                Bundle tracksBundle = bundle.getBundle(PlayerSnapshot.KEY_CURRENT_TRACKS);
                y_2 currentTracks = tracksBundle == null ? y_2.b : (y_2) y_2.d.f(tracksBundle);
                Bundle selectionParametersBundle = bundle.getBundle(PlayerSnapshot.KEY_TRACK_SELECTION_PARAMETERS);
                x_2 selectionParameters;
                // Track selection parameters are built through their builder from the Bundle
                // rather than through a static decoder.
                if (selectionParametersBundle == null) {
                    selectionParameters = x_2.Z;
                } else {
                    x_2.a_2 selectionBuilder = new x_2.a_2(selectionParametersBundle);
                    selectionParameters = new x_2(selectionBuilder);
                }
                // The constructor takes videoSize before timeline, unlike the order in which they
                // are read above. Argument positions must follow the constructor, not the read
                // order.
                return new PlayerSnapshot(playbackException, transitionReason, sessionPositionInfo, oldPosition, newPosition, discontinuityReason, playbackParameters, repeatMode, shuffleModeEnabled, videoSize, timeline, playlistMetadata, volume, audioAttributes, cues, deviceInfo, deviceVolume, deviceMuted, playWhenReady, playWhenReadyReason, suppressionReason, playbackState, isPlaying, isLoading, mediaMetadata, seekBackIncrementMs, seekForwardIncrementMs, maxSeekToPreviousPositionMs, currentTracks, selectionParameters);
        }
    }

    @Override
    public final void onEvent(ComponentProvider provider) {
    }

    @Override
    public final String getType() {
        // The type string comes entirely from the delegated call.
        return com.pushwoosh.notification.handlers.notification.d_2.b();
    }
}
