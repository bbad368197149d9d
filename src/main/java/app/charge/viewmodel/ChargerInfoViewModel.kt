/*
 * Backs a charger's firmware and photo actions with three LiveData results: latest-firmware
 * lookup, firmware update and photo upload. Each method builds a parameter map keyed by chargerId
 * and passes it to httpService with a callback that posts into its own LiveData. The firmware
 * calls use inline callbacks, while the upload goes through UploadPhotoCallback. Observers read
 * the first element as the outcome and the last as the message.
 */
package app.charge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.http.HttpErrorModel
import app.http.TypedCallback
import java.io.File
import kotlinx.coroutines.launch
import top.melvibex.charge.model.charge.Firmware
import top.melvibex.lib.service.http.HttpResult

class ChargerInfoViewModel : BaseViewModel() {
    var updateResult = MutableLiveData<Pair<Boolean, String?>>()
    var firmwareResult = MutableLiveData<Triple<Boolean, Firmware?, String?>>()
    val photoResult = MutableLiveData<Pair<String?, String?>>()  // upload result, message

    fun fetchLatestFirmware(chargerId: String) {
        val params = HashMap<String, String>().apply { put("chargerId", chargerId) }
        httpService.request("v1/charger/getLatestFirmware", params, object : TypedCallback<HttpResult<Firmware>>() {
            override fun onFailure(errorModel: HttpErrorModel) {
                firmwareResult.value = Triple(false, null, errorModel.message() ?: "")
            }

            override fun onSuccess(result: HttpResult<Firmware>) {
                val msg = result.msg
                // On business failure the Firmware slot is null and msg is passed through
                // unchanged, so the message here can be null, unlike on the transport-error path.
                if (result.isBusinessSuccess) {
                    firmwareResult.value = Triple(true, result.obj, msg)
                } else {
                    firmwareResult.value = Triple(false, null, msg)
                }
            }
        })
    }

    fun updateFirmware(chargerId: String, firmwareId: Int) {
        // The map is typed Any because firmwareId is sent as an Int next to the String chargerId.
        val params = HashMap<String, Any>().apply {
            put("chargerId", chargerId)
            put("firmwareId", firmwareId)
        }
        httpService.request("v1/charger/updateFirmware", params, object : TypedCallback<HttpResult<Any>>() {
            override fun onFailure(errorModel: HttpErrorModel) {
                updateResult.value = Pair(false, errorModel.message() ?: "")
            }

            override fun onSuccess(result: HttpResult<Any>) {
                val msg = result.msg
                if (result.isBusinessSuccess) {
                    updateResult.value = Pair(true, msg)
                } else {
                    updateResult.value = Pair(false, msg)
                }
            }
        })
    }
    fun uploadChargerPhoto(chargerId: String, filePath: String) {
        val params = HashMap<String, String>().apply { put("chargerId", chargerId) }
        // The upload runs in viewModelScope, which is cancelled when this ViewModel is cleared;
        // File(filePath) only wraps the path, and nothing here checks that the file exists.
        viewModelScope.launch {
            httpService.upload("v1/charger/uploadChargerPhoto", params, File(filePath), UploadPhotoCallback(this@ChargerInfoViewModel))
        }
    }
}
