package aboflow

import app.featureflags.History
import app.featureflags.RunningHistoryFunction
import app.pur.flow.ActiveAboMapFlow
import app.pur.flow.ExpiredAboFlow
import app.pur.flow.ExpiredAboSignalFlow
import app.pur.flow.StringTables
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import model.Subscription

/** The PUR abo of each purchase list (a list of [Subscription] or null), null when there is none. */
@Suppress("UNCHECKED_CAST")
fun Flow<*>.activeAboMapFlow(): Flow<Subscription?> = ActiveAboMapFlow(this as Flow<List<Subscription>?>)

/** Pairs each abo with the one before it and passes on only the changes from an abo to none. */
@Suppress("UNCHECKED_CAST")
fun Flow<Subscription?>.expiredAboFlow(): ExpiredAboFlow =
    ExpiredAboFlow(
        runningFold(null as History<Subscription?>?) { history, abo -> RunningHistoryFunction(history, abo).invoke() }
            .filterNotNull() as Flow<History<Subscription>>
    )

/** Unit for every expired abo. */
fun ExpiredAboFlow.expiredAboSignalFlow(): Flow<Unit> = ExpiredAboSignalFlow(this)

/** The legal page (a path below the base url or a full url) for the given key. */
fun getLegalPage(key: Int): String = StringTables.legalPage(key)
