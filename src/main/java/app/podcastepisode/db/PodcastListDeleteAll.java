package app.podcastepisode.db;

import p6.r;
import p6.y_2;

  /**
   * Removes every podcast list row with no condition.
   */
  public final class PodcastListDeleteAll extends y_2 {
    public PodcastListDeleteAll(r database) {
      super(database);
    }

    @Override
    public final String c() {
      return "DELETE FROM podcastlistentity";
    }
  }
