/*
 * Defines the SQLite schema for podcasts (lists, podcasts, episodes and per-episode playback
 * positions) and hands out the two DAOs that work on it. createOpenHelper wraps a delegate that
 * creates, drops, opens and validates the four tables, and RoomOpenHelper calls into it when the
 * file is new, when its stored version differs, and on each open. Each DAO getter builds its
 * instance once and shares it through a volatile field. The same four table names appear in
 * createAllTables, createInvalidationTracker, clearAllTables and onValidateSchema, so a schema
 * change must touch all four places.
 */
package de.dorvonor.oneplatform.features.podcasts.data.db;

import android.content.Context;

import app.podcastepisode.db.PodcastDao;
import app.podcastepisode.db.PodcastDaoImpl;
import app.podcastepisode.db.PodcastEpisodeDao;
import app.podcastepisode.db.PodcastEpisodeDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PodcastDatabase_Impl extends PodcastDatabase {
    /**
     * Holds the PodcastDaoImpl returned by getPodcastDao; volatile so that a thread taking the
     * unlocked fast path sees a fully built instance.
     */
    public volatile PodcastDaoImpl episodePositionDao;
    /**
     * Holds the PodcastEpisodeDaoImpl returned by getEpisodeDao, under the same volatile
     * double-checked pattern.
     */
    public volatile PodcastEpisodeDaoImpl podcastDao;

    @Override
    public PodcastEpisodeDao getEpisodeDao() {
        PodcastEpisodeDaoImpl podcastEpisodeDaoImpl;
        // Fast path: once the DAO exists, no lock is taken.
        if (this.podcastDao != null) {
            return this.podcastDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both passed the first check still
            // create only one instance.
            if (this.podcastDao == null) {
                this.podcastDao = new PodcastEpisodeDaoImpl(this);
            }
            podcastEpisodeDaoImpl = this.podcastDao;
        }
        return podcastEpisodeDaoImpl;
    }

    @Override
    public PodcastDao getPodcastDao() {
        PodcastDaoImpl podcastDaoImpl;
        if (this.episodePositionDao != null) {
            return this.episodePositionDao;
        }
        // Locks on this database object, the same monitor getEpisodeDao uses, so the two lazy
        // creations never run at once.
        synchronized (this) {
            if (this.episodePositionDao == null) {
                this.episodePositionDao = new PodcastDaoImpl(this);
            }
            podcastDaoImpl = this.episodePositionDao;
        }
        return podcastDaoImpl;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The two empty maps mean no shadow tables and no views. Observers register by these table
        // names, so a table left out here would never report changes.
        return new InvalidationTracker(this, hashMap, hashMap2, "PodcastEntity", "PodcastListEntity", "PodcastEpisodeEntity", "PodcastEpisodePositionEntity");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 7 given to the delegate is the schema version that RoomOpenHelper compares with the
        // file's stored version to choose between create, migrate or plain open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // podcastListId is nullable, and SQLite skips the foreign-key check on NULL, so a
                // podcast can exist outside any list. Deleting a list cascades to its podcasts and
                // from there to their episodes. PodcastEpisodePositionEntity has no foreign key,
                // so its rows stay behind.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PodcastEntity` (`id` TEXT NOT NULL, `podcastListId` BLOB, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `thumbnailSmall` TEXT NOT NULL, `thumbnailBig` TEXT NOT NULL, `thumbnailHighlight` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`podcastListId`) REFERENCES `PodcastListEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexes the child column of the foreign key, so cascade deletes and lookups by
                // list need no full table scan.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PodcastEntity_podcastListId` ON `PodcastEntity` (`podcastListId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PodcastListEntity` (`id` BLOB NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PodcastEpisodeEntity` (`episodeId` TEXT NOT NULL, `episode` INTEGER NOT NULL, `podcastId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `pubDate` INTEGER, `duration` INTEGER, `mp3` TEXT NOT NULL, PRIMARY KEY(`episodeId`), FOREIGN KEY(`podcastId`) REFERENCES `PodcastEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PodcastEpisodeEntity_podcastId` ON `PodcastEpisodeEntity` (`podcastId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PodcastEpisodePositionEntity` (`episodeId` TEXT NOT NULL, `position` INTEGER NOT NULL, `realDuration` INTEGER, PRIMARY KEY(`episodeId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that RoomOpenHelper later compares with the same
                // literal passed to its constructor. A mismatch makes opening fail, so both
                // strings change together with the schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '548d933572169df7cdae069f8e58ec75')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the four entity tables are dropped; room_master_table stays, and the INSERT
                // OR REPLACE in createAllTables overwrites its row when the tables are rebuilt.
                db.execSQL("DROP TABLE IF EXISTS `PodcastEntity`");
                db.execSQL("DROP TABLE IF EXISTS `PodcastListEntity`");
                db.execSQL("DROP TABLE IF EXISTS `PodcastEpisodeEntity`");
                db.execSQL("DROP TABLE IF EXISTS `PodcastEpisodePositionEntity`");
                if (PodcastDatabase_Impl.this.mCallbacks != null) {
                    int size = PodcastDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PodcastDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (PodcastDatabase_Impl.this.mCallbacks != null) {
                    int size = PodcastDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PodcastDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open handle before anything else, because the invalidation tracker
                // and the DAOs run their statements through it.
                PodcastDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Initialised before the registered callbacks' onOpen, so those callbacks already
                // see change tracking in place.
                PodcastDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (PodcastDatabase_Impl.this.mCallbacks != null) {
                    int size = PodcastDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PodcastDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops FTS sync triggers before a migration runs. This schema declares no FTS
                // tables, so there may be none to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Describes the expected shape of PodcastEntity. Each Column gives the name, type,
                // not-null flag and primary-key position, where 1 marks the single key column and
                // 0 marks a column outside the key.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("podcastListId", new TableInfo.Column("podcastListId", "BLOB", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
                hashMap.put("thumbnailSmall", new TableInfo.Column("thumbnailSmall", "TEXT", true, 0, null, 1));
                hashMap.put("thumbnailBig", new TableInfo.Column("thumbnailBig", "TEXT", true, 0, null, 1));
                hashMap.put("thumbnailHighlight", new TableInfo.Column("thumbnailHighlight", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                hashSet.add(new TableInfo.ForeignKey("PodcastListEntity", "CASCADE", "NO ACTION", Arrays.asList("podcastListId"), Arrays.asList("id")));
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_PodcastEntity_podcastListId", false, Arrays.asList("podcastListId"), Arrays.asList("ASC")));
                TableInfo podcastExpected = new TableInfo("PodcastEntity", hashMap, hashSet, hashSet2);
                TableInfo podcastFound = TableInfo.read(db, "PodcastEntity");
                // Tables are checked in order, and the first mismatch ends validation. For
                // example, a PodcastEntity table that lacks thumbnailHighlight returns false with
                // an Expected/Found message, and the three later tables are not read.
                if (!podcastExpected.equals(podcastFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "PodcastEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastEntity).\n Expected:\n" + podcastExpected + "\n Found:\n" + podcastFound);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, 1));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                // PodcastListEntity declares no foreign keys and no indexes, so both expected sets
                // are empty.
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo listExpected = new TableInfo("PodcastListEntity", hashMap2, hashSet3, hashSet4);
                TableInfo listFound = TableInfo.read(db, "PodcastListEntity");
                if (!listExpected.equals(listFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "PodcastListEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastListEntity).\n Expected:\n" + listExpected + "\n Found:\n" + listFound);
                }
                HashMap hashMap3 = new HashMap(8);
                hashMap3.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 1, null, 1));
                hashMap3.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0, null, 1));
                hashMap3.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, 1));
                hashMap3.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap3.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap3.put("pubDate", new TableInfo.Column("pubDate", "INTEGER", false, 0, null, 1));
                hashMap3.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                hashMap3.put("mp3", new TableInfo.Column("mp3", "TEXT", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(1);
                // Mirrors the CASCADE foreign key in createAllTables. The action strings must
                // match what SQLite reports for the table.
                hashSet5.add(new TableInfo.ForeignKey("PodcastEntity", "CASCADE", "NO ACTION", Arrays.asList("podcastId"), Arrays.asList("id")));
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new TableInfo.Index("index_PodcastEpisodeEntity_podcastId", false, Arrays.asList("podcastId"), Arrays.asList("ASC")));
                TableInfo episodeExpected = new TableInfo("PodcastEpisodeEntity", hashMap3, hashSet5, hashSet6);
                TableInfo episodeFound = TableInfo.read(db, "PodcastEpisodeEntity");
                if (!episodeExpected.equals(episodeFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "PodcastEpisodeEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastEpisodeEntity).\n Expected:\n" + episodeExpected + "\n Found:\n" + episodeFound);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 1, null, 1));
                hashMap4.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                hashMap4.put("realDuration", new TableInfo.Column("realDuration", "INTEGER", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo positionExpected = new TableInfo("PodcastEpisodePositionEntity", hashMap4, hashSet7, hashSet8);
                TableInfo positionFound = TableInfo.read(db, "PodcastEpisodePositionEntity");
                if (!positionExpected.equals(positionFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "PodcastEpisodePositionEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastEpisodePositionEntity).\n Expected:\n" + positionExpected + "\n Found:\n" + positionFound);
                }
                // Reached only when all four tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "548d933572169df7cdae069f8e58ec75", "2f3909c3f27d9652fd7cd6269ffcaa01");
        Context context = configuration.context;
        String name = configuration.name;
        // Hands the RoomOpenHelper to the builder's helper factory, together with the builder's
        // context and file name. A null name gives an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migration is registered, so an older schema is dropped and recreated (the
        // builder falls back to destructive migration).
        return Collections.emptyList();
    }

    @Override
    public void clearAllTables() {
        // The true flag tells performClear that the schema has foreign keys, so it turns
        // enforcement off while the four tables are emptied and the order of the deletes does not
        // matter.
        performClear(true, "PodcastEntity", "PodcastListEntity", "PodcastEpisodeEntity", "PodcastEpisodePositionEntity");
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration spec is needed.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each DAO maps to an empty list, so neither needs a type converter.
        hashMap.put(PodcastEpisodeDao.class, Collections.emptyList());
        hashMap.put(PodcastDao.class, Collections.emptyList());
        return hashMap;
    }
}
