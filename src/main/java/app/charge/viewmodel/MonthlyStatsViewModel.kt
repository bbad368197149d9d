/*
 * Fetches monthly statistics for a charger through MonthlyStatsRepository and exposes them
 * read-only, together with a loading flag and an error message. The repository hands back a Kotlin
 * Result, which is unpacked inside a single viewModelScope coroutine.
 */
package app.charge.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.MonthlyStatsRepository
import top.melvibex.charge.model.charge.MonthlyStats

class MonthlyStatsViewModel : ViewModel() {
    private val repository = MonthlyStatsRepository()

    private val _monthlyStats = MutableLiveData<MonthlyStats>()
    val monthlyStats: LiveData<MonthlyStats> = _monthlyStats

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    fun fetchMonthlyStats(chargerId: String) {
        viewModelScope.launch {
            _loading.value = true
            val result = repository.getMonthlyStats(chargerId)
            // Success clears any earlier error. Failure leaves the previous stats in place and can
            // post a null message if the exception carries none.
            result.onSuccess {
                _monthlyStats.value = it
                _errorMessage.value = null
            }.onFailure {
                _errorMessage.value = it.message
            }
            // The flag is reset after either branch, so loading ends on success and on failure
            // alike.
            _loading.value = false
        }
    }
}
