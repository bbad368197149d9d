/*
 * Serves two transaction requests: a paged transaction list and an export. Each posts a pair into
 * its LiveData. For the page, that pair holds the PageModel or an error message. For the export,
 * it holds a success flag and either the returned string or the message. Both calls go straight to
 * httpService with inline callbacks.
 */
package app.charge.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.http.HttpErrorModel
import app.http.TypedCallback
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import top.melvibex.charge.model.charge.RecordModel
import top.melvibex.lib.service.http.HttpResult
import top.melvibex.lib.service.http.PageModel

class TransactionRecordViewModel : BaseViewModel() {
    var transactionPage = MutableLiveData<Pair<PageModel<RecordModel>?, String?>>()
    var exportResult = MutableLiveData<Pair<Boolean, String?>>()
    fun exportTransactions(chargerId: String?, price: Float) {
        // The map is typed Any because appId is read as an Int resource while the other values are
        // Strings; the price is sent through Float.toString, so 0.5f goes out as "0.5".
        val params = HashMap<String, Any>().apply {
            put("chargerId", chargerId ?: "")
            put("electricityPrice", price.toString())
            put("senderName", MainApplication.getInstance().getString(R.string.sender_name))
            put("appId", MainApplication.getInstance().resources.getInteger(R.integer.app_id))
        }
        httpService.request("v1/transaction/exportTransactions", params, object : TypedCallback<HttpResult<String>>() {
            override fun onFailure(errorModel: HttpErrorModel) {
                exportResult.value = Pair(false, errorModel.message() ?: "")
            }

            override fun onSuccess(result: HttpResult<String>) {
                // On business success the second element is the String from result.obj, which may
                // be null; otherwise it is the server message, or an empty string when there is
                // none.
                if (result.isBusinessSuccess) {
                    exportResult.value = Pair(true, result.obj)
                } else {
                    exportResult.value = Pair(false, result.msg ?: "")
                }
            }
        })
    }
    fun fetchTransactionPage(chargerId: String?, currentPage: Int) {
        val params = HashMap<String, String>().apply {
            put("chargerId", chargerId ?: "")
        }
        // The page number goes into the path rather than the params, so currentPage 3 requests
        // v1/transaction/transactionList/3.
        httpService.request("v1/transaction/transactionList/$currentPage", params, object : TypedCallback<HttpResult<PageModel<RecordModel>>>() {
            override fun onFailure(errorModel: HttpErrorModel) {
                transactionPage.value = Pair(null, errorModel.message() ?: "")
            }

            override fun onSuccess(result: HttpResult<PageModel<RecordModel>>) {
                if (result.isBusinessSuccess) {
                    transactionPage.value = Pair(result.obj, null)
                } else {
                    transactionPage.value = Pair(null, result.msg ?: "")
                }
            }
        })
    }
}
