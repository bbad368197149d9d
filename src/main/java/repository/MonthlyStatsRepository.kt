/*
 * Fetches a charger's monthly totals through the shared HTTP service and turns the network result
 * into a Kotlin Result.
 */
package repository

import app.core.ServiceManager
import app.network.NetworkResult
import app.network.await
import java.io.IOException
import top.melvibex.charge.model.charge.MonthlyStats

/** A charger's charging totals of the current month (v1/transaction/monthlyStats). */
class MonthlyStatsRepository {

    /**
     * A success with no data still succeeds, with an empty MonthlyStats. An Error becomes an
     * IllegalStateException and a Failure an IOException, each carrying the result's message.
     */
    suspend fun getMonthlyStats(chargerId: String): Result<MonthlyStats> =
        when (val result = ServiceManager.instance.httpService.await<MonthlyStats>(
            "v1/transaction/monthlyStats", mapOf("chargerId" to chargerId)
        )) {
            is NetworkResult.Success -> Result.success(result.data ?: MonthlyStats())
            is NetworkResult.Error -> Result.failure(IllegalStateException(result.message))
            is NetworkResult.Failure -> Result.failure(IOException(result.message))
        }
}
