/*
 * Writes one episode row through the DAO's insert-or-replace adapter inside a transaction and
 * returns Unit to the coroutine runner. An existing row with the same key is replaced rather than
 * rejected.
 */
package app.podcastepisode.db;

import java.util.concurrent.Callable;

import app.podcast.entity.PodcastEpisodeEntity;
import kotlin.Unit;

public final class InsertEpisodeCallable implements Callable<Unit> {
  public final PodcastEpisodeEntity episode;

  public final PodcastEpisodeDaoImpl dao;

  public InsertEpisodeCallable(final PodcastEpisodeDaoImpl dao, final PodcastEpisodeEntity episode) {
    this.dao = dao;
    this.episode = episode;
  }

  @Override
  public Unit call() throws Exception {
    dao.__db.beginTransaction();
    try {
      // The commit mark is reached only if the insert does not throw; otherwise endTransaction
      // rolls the write back.
      dao.__insertAdapterOfPodcastEpisodeEntity.insert(episode);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
