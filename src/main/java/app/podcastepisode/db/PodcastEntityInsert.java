package app.podcastepisode.db;

import p6.r;

import app.podcast.entity.PodcastEntity;

  /**
   * Writes a podcast row and replaces any existing row with the same id. This is used for bulk
   * saves of lists.
   */
  public final class PodcastEntityInsert extends p6.h_2 {
    public PodcastEntityInsert(r database) {
      super(database, 1);
    }

    @Override
    public final String c() {
      return "INSERT OR REPLACE INTO `PodcastEntity` (`id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(v6.f_2 stmt, Object o) {
      PodcastEntity value = (PodcastEntity) o;
      if (value.id == null) {
        stmt.d0(1);
      } else {
        stmt.t(1, value.id);
      }
      if (value.podcastListId == null) {
        stmt.d0(2);
      } else {
        // The list id is stored as a blob, in the same form as PodcastListEntity.id, so the
        // relation query can match it.
        stmt.O(da.a_2.x(value.podcastListId), 2);
      }
      if (value.title == null) {
        stmt.d0(3);
      } else {
        stmt.t(3, value.title);
      }
      if (value.description == null) {
        stmt.d0(4);
      } else {
        stmt.t(4, value.description);
      }
      // totalCount is a primitive, so it is always bound and never NULL.
      stmt.D(5, value.totalCount);
      if (value.thumbnailSmall == null) {
        stmt.d0(6);
      } else {
        stmt.t(6, value.thumbnailSmall);
      }
      if (value.thumbnailBig == null) {
        stmt.d0(7);
      } else {
        stmt.t(7, value.thumbnailBig);
      }
      if (value.thumbnailHighlight == null) {
        stmt.d0(8);
      } else {
        stmt.t(8, value.thumbnailHighlight);
      }
    }
  }
