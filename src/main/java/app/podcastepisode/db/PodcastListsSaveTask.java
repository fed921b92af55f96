/*
 * Writes podcast lists, podcasts and episodes in that order within one transaction. The
 * transaction is marked successful only after all three inserts finish, so an exception in any of
 * them rolls back the rest. The constructor takes the three lists in that same order.
 */
package app.podcastepisode.db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import kotlin.Unit;

  public final class PodcastListsSaveTask implements Callable<Unit> {
    public final PodcastDaoImpl dao;

    public final List episodes;

    public final List podcastLists;

    public final List podcasts;

    public PodcastListsSaveTask(PodcastDaoImpl dao, ArrayList arrayList, ArrayList arrayList1,
        ArrayList arrayList2) {
      this.dao = dao;
      this.podcastLists = arrayList;
      this.podcasts = arrayList1;
      this.episodes = arrayList2;
    }

    @Override
    public final Unit call() {
      RoomDatabase database = this.dao.__db;
      database.beginTransaction();
      try {
        this.dao.__insertionAdapterOfPodcastListEntity.insert(this.podcastLists);
        this.dao.__insertionAdapterOfPodcastEntity.insert(this.podcasts);
        this.dao.__insertionAdapterOfPodcastEpisodeEntity.insert(this.episodes);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // Ending without the success mark rolls the transaction back.
        database.endTransaction();
      }
    }
  }
