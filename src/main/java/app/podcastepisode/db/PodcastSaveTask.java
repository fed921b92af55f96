package app.podcastepisode.db;

import java.util.concurrent.Callable;

import p6.r;

import wm.s_2;

import app.podcast.entity.PodcastEntity;

  /**
   * Inserts one podcast inside a transaction, keeping any existing row with the same id.
   */
  public final class PodcastSaveTask implements Callable<s_2> {
    public final PodcastDaoImpl dao;

    public final PodcastEntity podcast;

    public PodcastSaveTask(PodcastDaoImpl dao, PodcastEntity podcastEntity) {
      this.dao = dao;
      this.podcast = podcastEntity;
    }

    @Override
    public final s_2 call() {
      r database = this.dao.__db;
      database.c();
      try {
        this.dao.__insertionAdapterOfPodcastEntity_1.f(this.podcast);
        database.p();
        return s_2.a;
      } finally {
        database.k();
      }
    }
  }
