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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import p6.f_2;
import p6.k_2;
import p6.v_2;

/**
 * Generated database with four tables. Each DAO is created lazily, once per instance.
 */
public final class PodcastDatabase_Impl extends PodcastDatabase {
    /**
     * Volatile is what lets the unsynchronized null checks in the getters see a DAO that another
     * thread fully built.
     */
    public volatile PodcastDaoImpl episodePositionDao;
    public volatile PodcastEpisodeDaoImpl podcastDao;

    @Override
    public PodcastEpisodeDao getPodcastDao() {
        PodcastEpisodeDaoImpl podcastEpisodeDaoImpl;
        // Fast path with no lock. The synchronized block below re-checks so that two racing
        // threads never create two DAOs.
        if (this.podcastDao != null) {
            return this.podcastDao;
        }
        synchronized (this) {
            if (this.podcastDao == null) {
                this.podcastDao = new PodcastEpisodeDaoImpl(this);
            }
            // Read back inside the lock so the value returned is the one that was actually stored.
            podcastEpisodeDaoImpl = this.podcastDao;
        }
        return podcastEpisodeDaoImpl;
    }

    @Override
    public PodcastDao getEpisodeDao() {
        PodcastDaoImpl podcastDaoImpl;
        if (this.episodePositionDao != null) {
            return this.episodePositionDao;
        }
        synchronized (this) {
            if (this.episodePositionDao == null) {
                this.episodePositionDao = new PodcastDaoImpl(this);
            }
            podcastDaoImpl = this.episodePositionDao;
        }
        return podcastDaoImpl;
    }

    @Override
    public k_2 d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new k_2(this, hashMap, hashMap2, "PodcastEntity", "PodcastListEntity", "PodcastEpisodeEntity", "PodcastEpisodePositionEntity");
    }

    @Override
    public v6.c_2 e(f_2 configuration) {
        // The 7 is the schema version. Raising it without a matching migration path causes the
        // open to fall back to the methods below.
        v_2 openHelper = new v_2(configuration, new v_2.a_2(7) {
            @Override
            public void a(w6.c_2 db) {
                // PodcastEntity names PodcastListEntity before that table exists. SQLite only
                // checks foreign keys when rows change, so this creation order is allowed.
                db.r("CREATE TABLE IF NOT EXISTS `PodcastEntity` (`id` TEXT NOT NULL, `podcastListId` BLOB, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `thumbnailSmall` TEXT NOT NULL, `thumbnailBig` TEXT NOT NULL, `thumbnailHighlight` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`podcastListId`) REFERENCES `PodcastListEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.r("CREATE INDEX IF NOT EXISTS `index_PodcastEntity_podcastListId` ON `PodcastEntity` (`podcastListId`)");
                db.r("CREATE TABLE IF NOT EXISTS `PodcastListEntity` (`id` BLOB NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.r("CREATE TABLE IF NOT EXISTS `PodcastEpisodeEntity` (`episodeId` TEXT NOT NULL, `episode` INTEGER NOT NULL, `podcastId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `pubDate` INTEGER, `duration` INTEGER, `mp3` TEXT NOT NULL, PRIMARY KEY(`episodeId`), FOREIGN KEY(`podcastId`) REFERENCES `PodcastEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.r("CREATE INDEX IF NOT EXISTS `index_PodcastEpisodeEntity_podcastId` ON `PodcastEpisodeEntity` (`podcastId`)");
                db.r("CREATE TABLE IF NOT EXISTS `PodcastEpisodePositionEntity` (`episodeId` TEXT NOT NULL, `position` INTEGER NOT NULL, `realDuration` INTEGER, PRIMARY KEY(`episodeId`))");
                db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed after this callback. If they differ,
                // opening the database treats the schema as changed.
                db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '548d933572169df7cdae069f8e58ec75')");
            }

            @Override
            public void b(w6.c_2 db) {
                // Drops only the four entity tables, not the master table. The listeners are then
                // visited, but only getClass is called on each.
                db.r("DROP TABLE IF EXISTS `PodcastEntity`");
                db.r("DROP TABLE IF EXISTS `PodcastListEntity`");
                db.r("DROP TABLE IF EXISTS `PodcastEpisodeEntity`");
                db.r("DROP TABLE IF EXISTS `PodcastEpisodePositionEntity`");
                if (PodcastDatabase_Impl.this.g_4 != null) {
                    int size = PodcastDatabase_Impl.this.g_4.size();
                    for (int i = 0; i < size; i++) {
                        PodcastDatabase_Impl.this.g_4.get(i).getClass();
                    }
                }
            }

            @Override
            public void c(w6.c_2 db) {
                if (PodcastDatabase_Impl.this.g_4 != null) {
                    int size = PodcastDatabase_Impl.this.g_4.size();
                    for (int i = 0; i < size; i++) {
                        PodcastDatabase_Impl.this.g_4.get(i).getClass();
                    }
                }
            }

            @Override
            public void d(w6.c_2 db) {
                // The handle is stored before anything else so that the work in l and the
                // listeners can use it.
                PodcastDatabase_Impl.this.a = db;
                db.r("PRAGMA foreign_keys = ON");
                PodcastDatabase_Impl.this.l(db);
                if (PodcastDatabase_Impl.this.g_4 != null) {
                    int size = PodcastDatabase_Impl.this.g_4.size();
                    for (int i = 0; i < size; i++) {
                        PodcastDatabase_Impl.this.g_4.get(i).a(db);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(w6.c_2 db) {
                g.b_2.k(db);
            }

            @Override
            public v_2.b_2 g(w6.c_2 db) {
                HashMap hashMap = new HashMap(8);
                // The first number is 1 only for the primary key column. The last flag mirrors NOT
                // NULL in the CREATE statements, so the two must be changed together.
                hashMap.put("id", new t6.a_2.a_3(1, 1, "id", "TEXT", null, true));
                hashMap.put("podcastListId", new t6.a_2.a_3(0, 1, "podcastListId", "BLOB", null, false));
                hashMap.put("title", new t6.a_2.a_3(0, 1, "title", "TEXT", null, true));
                hashMap.put("description", new t6.a_2.a_3(0, 1, "description", "TEXT", null, true));
                hashMap.put("totalCount", new t6.a_2.a_3(0, 1, "totalCount", "INTEGER", null, true));
                hashMap.put("thumbnailSmall", new t6.a_2.a_3(0, 1, "thumbnailSmall", "TEXT", null, true));
                hashMap.put("thumbnailBig", new t6.a_2.a_3(0, 1, "thumbnailBig", "TEXT", null, true));
                hashMap.put("thumbnailHighlight", new t6.a_2.a_3(0, 1, "thumbnailHighlight", "TEXT", null, false));
                HashSet hashSet = new HashSet(1);
                // These values must match the FOREIGN KEY clause above, with ON DELETE CASCADE and
                // ON UPDATE NO ACTION, or validation fails.
                hashSet.add(new t6.a_2.b_2("PodcastListEntity", "CASCADE", "NO ACTION", Arrays.asList("podcastListId"), Arrays.asList("id")));
                HashSet hashSet2 = new HashSet(1);
                // Matches the non-unique index created above, ascending on podcastListId.
                hashSet2.add(new t6.a_2.d_2("index_PodcastEntity_podcastListId", false, Arrays.asList("podcastListId"), Arrays.asList("ASC")));
                t6.a_2 podcastExpected = new t6.a_2("PodcastEntity", hashMap, hashSet, hashSet2);
                t6.a_2 podcastFound = t6.a_2.a(db, "PodcastEntity");
                if (!podcastExpected.equals(podcastFound)) {
                    return new v_2.b_2("PodcastEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastEntity).\n Expected:\n" + podcastExpected + "\n Found:\n" + podcastFound, false);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new t6.a_2.a_3(1, 1, "id", "BLOB", null, true));
                hashMap2.put("title", new t6.a_2.a_3(0, 1, "title", "TEXT", null, true));
                hashMap2.put("type", new t6.a_2.a_3(0, 1, "type", "TEXT", null, true));
                // PodcastListEntity declares no foreign keys and no indices, so empty sets are
                // expected here.
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                t6.a_2 listExpected = new t6.a_2("PodcastListEntity", hashMap2, hashSet3, hashSet4);
                t6.a_2 listFound = t6.a_2.a(db, "PodcastListEntity");
                if (!listExpected.equals(listFound)) {
                    return new v_2.b_2("PodcastListEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastListEntity).\n Expected:\n" + listExpected + "\n Found:\n" + listFound, false);
                }
                HashMap hashMap3 = new HashMap(8);
                hashMap3.put("episodeId", new t6.a_2.a_3(1, 1, "episodeId", "TEXT", null, true));
                hashMap3.put("episode", new t6.a_2.a_3(0, 1, "episode", "INTEGER", null, true));
                hashMap3.put("podcastId", new t6.a_2.a_3(0, 1, "podcastId", "TEXT", null, true));
                hashMap3.put("title", new t6.a_2.a_3(0, 1, "title", "TEXT", null, true));
                hashMap3.put("description", new t6.a_2.a_3(0, 1, "description", "TEXT", null, false));
                hashMap3.put("pubDate", new t6.a_2.a_3(0, 1, "pubDate", "INTEGER", null, false));
                hashMap3.put("duration", new t6.a_2.a_3(0, 1, "duration", "INTEGER", null, false));
                hashMap3.put("mp3", new t6.a_2.a_3(0, 1, "mp3", "TEXT", null, true));
                HashSet hashSet5 = new HashSet(1);
                hashSet5.add(new t6.a_2.b_2("PodcastEntity", "CASCADE", "NO ACTION", Arrays.asList("podcastId"), Arrays.asList("id")));
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new t6.a_2.d_2("index_PodcastEpisodeEntity_podcastId", false, Arrays.asList("podcastId"), Arrays.asList("ASC")));
                t6.a_2 episodeExpected = new t6.a_2("PodcastEpisodeEntity", hashMap3, hashSet5, hashSet6);
                t6.a_2 episodeFound = t6.a_2.a(db, "PodcastEpisodeEntity");
                if (!episodeExpected.equals(episodeFound)) {
                    return new v_2.b_2("PodcastEpisodeEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastEpisodeEntity).\n Expected:\n" + episodeExpected + "\n Found:\n" + episodeFound, false);
                }
                HashMap hashMap4 = new HashMap(3);
                // The position table has no foreign key to episodes. Its rows remain after an
                // episode is deleted.
                hashMap4.put("episodeId", new t6.a_2.a_3(1, 1, "episodeId", "TEXT", null, true));
                hashMap4.put("position", new t6.a_2.a_3(0, 1, "position", "INTEGER", null, true));
                hashMap4.put("realDuration", new t6.a_2.a_3(0, 1, "realDuration", "INTEGER", null, false));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                t6.a_2 positionExpected = new t6.a_2("PodcastEpisodePositionEntity", hashMap4, hashSet7, hashSet8);
                t6.a_2 positionFound = t6.a_2.a(db, "PodcastEpisodePositionEntity");
                if (!positionExpected.equals(positionFound)) {
                    return new v_2.b_2("PodcastEpisodePositionEntity(de.dorvonor.oneplatform.features.podcasts.data.db.entity.PodcastEpisodePositionEntity).\n Expected:\n" + positionExpected + "\n Found:\n" + positionFound, false);
                }
                // A null message with true means every table matched.
                return new v_2.b_2(null, true);
            }
        }, "548d933572169df7cdae069f8e58ec75", "2f3909c3f27d9652fd7cd6269ffcaa01");
        Context context = configuration.a;
        jn.k_2.f(context, "context");
        String name = configuration.b;
        // Both false flags are passed unchanged into the open-helper configuration.
        return configuration.c.c(new v6.c_2.b_2(context, name, openHelper, false, false));
    }

    @Override
    public List f(LinkedHashMap linkedHashMap) {
        // The auto-migrations, listed in the order given.
        return Arrays.asList(new q6.a_2[]{new migrations.FirstAutoMigration(), new migrations.SecondAutoMigration(), new migrations.ThirdAutoMigration()});
    }

    @Override
    public Set<Class<? extends cp.b_2>> h() {
        // No auto-migration spec classes are needed.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        HashMap hashMap = new HashMap();
        // Each DAO is registered with an empty list of extra required types.
        hashMap.put(PodcastEpisodeDao.class, Collections.emptyList());
        hashMap.put(PodcastDao.class, Collections.emptyList());
        return hashMap;
    }
}
