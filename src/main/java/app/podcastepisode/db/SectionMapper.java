/*
 * Wraps a replace-all for this dao and item list as a suspendable Kotlin function. Invoking it
 * with a continuation passes the dao, the items and the continuation to
 * PodcastDao.DefaultImpls.replaceAll, and fails fast with NullPointerException if the dao is null.
 */
package app.podcastepisode.db;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SectionMapper implements Function1<Continuation<? super kotlin.Unit>, Object> {
    public final PodcastDaoImpl owner;
    public final List items;

    public SectionMapper(PodcastDaoImpl owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override public final Object invoke(Continuation<? super kotlin.Unit> continuation) {
        PodcastDaoImpl dao = this.owner;
        dao.getClass();
        return PodcastDao.DefaultImpls.replaceAll(
            dao, this.items,
            continuation
        );
    }
}
