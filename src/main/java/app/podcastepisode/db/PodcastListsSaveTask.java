package app.podcastepisode.db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import p6.r;

import wm.s_2;

  /**
   * Saves lists, podcasts and episodes in a single transaction, so either all of them are stored
   * or none are.
   */
  public final class PodcastListsSaveTask implements Callable<s_2> {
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
    public final s_2 call() {
      r database = this.dao.__db;
      database.c();
      try {
        // The order is parents first, so child rows can refer to lists and podcasts that are
        // already present.
        this.dao.__insertionAdapterOfPodcastListEntity.g(this.podcastLists);
        this.dao.__insertionAdapterOfPodcastEntity.g(this.podcasts);
        this.dao.__insertionAdapterOfPodcastEpisodeEntity.g(this.episodes);
        database.p();
        return s_2.a;
      } finally {
        database.k();
      }
    }
  }
