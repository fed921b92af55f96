/*
 * Builds a Store4 store of the main navigation tabs under a single Unit key, with NavigationCache
 * as source of truth and a fetcher reading sections from NavigationApiClient. On creation a
 * coroutine in the owner's lifecycle scope waits for connectivity and calls store.get to fill the
 * store. The fetcher flattens a three-level section tree into per-tab lists of headers, entries,
 * buttons and collapsed sub-lists.
 */
package app.navigation2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.connectivity.NetworkConnectivityUseCase
import app.navigation.cache.NavigationCache
import app.navigation.remote.NavigationApiClient
import app.navigation.remote.SectionType
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import features.navigation.MainNavigationTab
import features.navigation.NavigationItem
import features.navigation.NavigationItem.Button
import features.navigation.NavigationItem.Entry
import features.navigation.NavigationItem.BaseList
import features.navigation.NavigationItem.SectionHeader
import features.navigation.NavigationItem.SectionHeaderText
import features.navigation.NavigationItem.SubButton
import features.navigation.NavigationItem.SubEntry
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

class NavigationRepositoryImpl(
    owner: LifecycleOwner,
    private val remoteSource: NavigationApiClient,
    private val localSource: NavigationCache,
    private val scope: NetworkConnectivityUseCase,
) : NavigationStoreProvider {

    init {
        // Loads the navigation once, the first time connectivity becomes available.
        owner.lifecycleScope.launch {
            scope.connectivityState
                .filter { connected -> connected }
                .distinctUntilChanged()
                .collect {
                    // Errors are caught and logged so that a failed load does not propagate out of
                    // collect into the lifecycle scope.
                    try {
                        // This is Store4's cached read: it returns data already in the source of
                        // truth without fetching, otherwise it runs the fetcher and persists the
                        // result through the writer; the returned list is not used here.
                        store.get(Unit)
                    } catch (e: Throwable) {
                        Timber.e(e, "Error loading navigation during startup.")
                    }
                }
        }
    }

    /**
     * The key is always Unit, so the store holds one entry, and each write replaces the whole
     * cached list via overwrite rather than merging.
     */
    override val store: Store<Unit, List<MainNavigationTab>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> fetchMainNavigation() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { localSource.read() },
            writer = { _, data -> localSource.overwrite(data) },
            deleteAll = localSource::clear
        ),
    ).build()


    /**
     * Fetches the sections from the remote source and maps them to navigation tabs.
     */
    private suspend fun fetchMainNavigation(): List<MainNavigationTab> {
        val config = remoteSource.config
        val sections = remoteSource.service.fetchSections(config.arcId, config.sideNavigationId)
        val tabs = mutableListOf<MainNavigationTab>()
        for (section in sections) {
            var navigationTab = emptyList<NavigationItem>()
            for (child in section.children) {
                // Each child of a section adds one header followed by its grandchildren, so a
                // section with two children of three grandchildren each yields a tab of eight
                // items in source order.
                navigationTab = when {
                    // a child without a title becomes a header without text
                    child.title.isEmpty() -> {
                        val sectionHeaderWithoutTitle = SectionHeader(child.id)
                        navigationTab + sectionHeaderWithoutTitle
                    }

                    else -> {
                        val sectionHeaderWithTitle =
                            SectionHeaderText(child.title, child.id, child.href)
                        navigationTab + sectionHeaderWithTitle
                    }

                }
                val items = mutableListOf<NavigationItem>()
                for (grandChild in child.children) {
                    items += when {
                        // The button check comes first, so a button-type grandchild becomes a
                        // Button even when it has children, and those children are dropped.
                        grandChild.type == SectionType.BUTTON -> Button(
                            grandChild.title,
                            grandChild.id,
                            grandChild.href
                        )

                        // A non-button grandchild with children becomes a closed list whose
                        // children map to SubButton or SubEntry; their own children are not read.
                        grandChild.children.isNotEmpty() -> {
                            val subItems = grandChild.children.map {
                                if (it.type == SectionType.BUTTON) {
                                    SubButton(it.title, it.id, it.href)
                                } else {
                                    SubEntry(it.title, it.id, it.href)
                                }
                            }
                            BaseList.List(
                                items = subItems,
                                title = grandChild.title,
                                itemId = grandChild.id,
                                isOpen = false,
                                href = grandChild.href,
                            )
                        }

                        else -> Entry(grandChild.title, grandChild.id, grandChild.href)
                    }
                }
                navigationTab = navigationTab + items
            }
            // A section with no children still yields a tab, with an empty item list.
            tabs.add(
                MainNavigationTab(
                    name = section.title,
                    id = section.id,
                    items = navigationTab,
                )
            )
        }
        return tabs
    }
}
