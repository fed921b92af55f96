/*
 * Writes a whole list of episode rows in one transaction through the DAO's insert-or-replace
 * adapter and returns Unit to the coroutine runner.
 */
package app.podcastepisode.db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.podcast.entity.PodcastEpisodeEntity;
import kotlin.Unit;

public final class InsertEpisodesCallable implements Callable<Unit> {
  public final List<PodcastEpisodeEntity> episodes;

  public final PodcastEpisodeDaoImpl dao;

  public InsertEpisodesCallable(final PodcastEpisodeDaoImpl dao, final ArrayList<PodcastEpisodeEntity> episodes) {
    this.dao = dao;
    this.episodes = episodes;
  }

  @Override
  public Unit call() throws Exception {
    dao.__db.beginTransaction();
    try {
      // A failure on any row throws before the commit mark, so the whole batch is rolled back. An
      // empty list writes nothing.
      dao.__insertAdapterOfPodcastEpisodeEntity.insert(episodes);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
