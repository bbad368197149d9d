/*
 * Holds a feedback form's state (text, up to five attachments, optional contact info) in LiveData
 * and sends it as one multipart request. The UI fills the form through the setter and add/remove
 * methods, then calls submitFeedback. That method checks the text, copies each attachment into the
 * cache through createFilePart, adds a JSON device description from buildDeviceInfo, and posts
 * everything through apiService. Outcomes reach the UI as one-shot Event values on
 * resultStateLive; only a business-level success clears the text and files, while contact info is
 * kept.
 */
package forgotpwd

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tencent.vasdolly.helper.ChannelReaderUtil
import app.network.ApiClient
import app.network.ApiService
import app.ui.base.Event
import app.util.DeviceUtils
import app.util.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.launch
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

class FeedbackViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "FeedbackViewModel"
    }
    private val apiService: ApiService = ApiClient.getApiService()

    private val _text = MutableLiveData("")
    val textLive: LiveData<String> = _text

    private val _files = MutableLiveData<MutableList<MediaItem>>(mutableListOf())
    /**
     * Each emission is a fresh copy because _files is mutated in place and reassigned, so
     * observers receive a distinct list object and can compare old against new.
     */
    val filesLive: LiveData<MutableList<MediaItem>> = _files.map { list ->
        list.toMutableList()
    }

    private val _resultState = MutableLiveData<Event<ResultState>>()
    val resultStateLive: LiveData<Event<ResultState>> = _resultState

    private val _submitEnabled = MutableLiveData(true)
    val submitEnabledLive: LiveData<Boolean> = _submitEnabled

    private val _contactInfo = MutableLiveData<String?>(null)
    val contactInfoLive: LiveData<String?> = _contactInfo

    /**
     * Caps the attachment list; addFile refuses a sixth item and the limit is passed into the
     * feedback_max_files message.
     */
    private val maxFiles = 5

    fun setText(text: String) {
        _text.value = text
    }

    /**
     * Duplicates are not rejected here; callers can check containsFile first. With 4 items, adding
     * one gives 5 and sets _submitEnabled to false; with 5 items, nothing is added and an Error
     * event is raised instead.
     */
    fun addFile(uri: Uri, type: String) {
        val currentList = _files.value ?: mutableListOf()
        if (currentList.size < maxFiles) {
            currentList.add(MediaItem(uri, type))
            // The same list instance is reassigned; setValue still notifies observers, which then
            // get a new copy through filesLive.
            _files.value = currentList
            _submitEnabled.value = currentList.size < maxFiles
        } else {
            _resultState.value = Event(
                ResultState.Error(
                    getApplication<MainApplication>().getString(
                        R.string.feedback_max_files,
                        maxFiles
                    )
                )
            )
        }
    }

    /**
     * Removal uses MediaItem equality; if the item is absent the list is unchanged but observers
     * are still notified and _submitEnabled is recomputed.
     */
    fun removeFile(item: MediaItem) {
        val list = _files.value ?: mutableListOf()
        list.remove(item)
        _files.value = list
        _submitEnabled.value = list.size < maxFiles
    }

    fun setContactInfo(contactInfo: String) {
        _contactInfo.value = contactInfo
    }

    fun containsFile(uri: Uri): Boolean {
        // Matches on getMediaUri only, and gives false when the list is null.
        return _files.value?.any { it.getMediaUri() == uri } ?: false
    }

    fun submitFeedback() {
        val content = _text.value?.trim()
        // The text is trimmed first, so whitespace-only input is treated as empty and no request
        // is made.
        if (content.isNullOrEmpty()) {
            val context = getApplication<MainApplication>()
            val errorMsg = context.getString(R.string.feedback_content_empty)
            _resultState.value = Event(ResultState.Error(errorMsg))
            return
        }

        // Idle is emitted before the coroutine starts, replacing any earlier Success or Error
        // event.
        _resultState.value = Event(ResultState.Idle)
        viewModelScope.launch {
            val context = getApplication<MainApplication>()
            try {
                val contentBody = content.toRequestBody("text/plain".toMediaTypeOrNull())

                // 文件上传; an attachment that cannot be read fails the submission
                val filesList = _files.value?.map {
                    // A single unreadable attachment throws here, which aborts the whole
                    // submission and ends in the network_error message below.
                    createFilePart(it.getMediaUri(), "files") ?: throw FileNotFoundException(it.getMediaUri().toString())
                } ?: emptyList()

                // 联系信息
                val contactBody = _contactInfo.value?.toRequestBody("text/plain".toMediaTypeOrNull())

                // 设备信息
                val deviceInfo = buildDeviceInfo()
                val deviceInfoBody = deviceInfo.toRequestBody("text/plain".toMediaTypeOrNull())

                // 发送请求
                val response = apiService.submitFeedback(
                    contentBody,
                    contactBody,
                    deviceInfoBody,
                    filesList.ifEmpty { null }
                )

                // Two failure paths exist: a non-2xx HTTP status gives the generic failure text,
                // while a 2xx reply failing isBusinessSuccess shows the server's msg when present.
                if (response.isSuccessful) {
                    val httpResult = response.body()
                    if (httpResult != null && httpResult.isBusinessSuccess()) {
                        val successMsg = context.getString(R.string.feedback_submit_success)
                        _resultState.value = Event(ResultState.Success(successMsg))
                        // The form is reset only after a business success; _contactInfo is left as
                        // entered.
                        _text.postValue("")
                        _files.postValue(mutableListOf())
                        _submitEnabled.postValue(true)
                    } else {
                        val errorMsg = httpResult?.msg ?: context.getString(R.string.feedback_submit_failed)
                        _resultState.value = Event(ResultState.Error(errorMsg))
                    }
                } else {
                    val errorMsg = context.getString(R.string.feedback_submit_failed)
                    _resultState.value = Event(ResultState.Error(errorMsg))
                }
            } catch (e: Exception) {
                // Every exception, including a missing attachment or a JSON or I/O error, is shown
                // to the user as the same network_error message.
                Log.e(TAG, "submitFeedback: ", e)
                val errorMsg = context.getString(R.string.network_error)
                _resultState.value = Event(ResultState.Error(errorMsg))
            }
        }
    }

    /**
     * Produces a JSON object with four keys: phoneOs, phoneModel, appVersion and channel;
     * phoneModel and channel may be null values in the map.
     */
    private fun buildDeviceInfo(): String {
        val context = MainApplication.getApplicationInstance()

        // 获取应用版本
        val appVersion = DeviceUtils.getAppVersionName(context)
        val phoneModel = DeviceUtils.getPhoneModel()
        val baseString = context.getString(R.string.app_version_prefix)
        // For a prefix "Version" and version name "2.1" the value is "Version 2.1"; a null version
        // name leaves "Version " with a trailing space.
        val appVersionWithLabel = "$baseString ${appVersion ?: ""}"
        val channel = ChannelReaderUtil.getChannel(context)

        val deviceData  = HashMap<String, String?>()
        // 添加手机操作系统版本
        deviceData["phoneOs"] = "Android ${Build.VERSION.RELEASE}"
        // 添加手机型号
        deviceData["phoneModel"] = phoneModel
        // 添加App版本
        deviceData["appVersion"] = appVersionWithLabel
        deviceData["channel"] = channel

        return JsonUtils.toJson(deviceData)
    }

    /**
     * Returns null on any failure, either through openInputStream returning null or through the
     * caught exception, so submitFeedback can turn that into an abort.
     */
    private fun createFilePart(fileUri: Uri, partName: String): MultipartBody.Part? {
        val context = getApplication<MainApplication>().applicationContext
        try {
            val contentResolver: ContentResolver = context.contentResolver
            val inputStream: InputStream = contentResolver.openInputStream(fileUri) ?: return null
            val mimeType = contentResolver.getType(fileUri) ?: "application/octet-stream"

            // 1. 优先使用原始文件名（不带扩展名）
            val originalName = getFileName(fileUri)
                ?.substringAfterLast('/')
                ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                ?: "file_${System.currentTimeMillis()}"

            // 2. 生成带扩展名的文件名（保留原始名 + 兼容MIME类型后缀）
            val extension = when {
                // The suffix is the MIME subtype, so image/jpeg gives ".jpeg" and a name
                // "photo.jpg" becomes "photo.jpg.jpeg"; other types get no suffix.
                mimeType.startsWith("image/") -> ".${mimeType.substringAfter("/")}"
                mimeType.startsWith("video/") -> ".${mimeType.substringAfter("/")}"
                else -> "" // 未知类型无后缀
            }
            // 最终文件名 = 原始名 + 兼容后缀（不覆盖原始文件名）
            val fileNameWithExt = "$originalName$extension"

            // 3. 文件存储用一个独立的缓存文件
            // Each copy gets its own file in cacheDir, so two picks with the same name do not
            // overwrite each other. The copied files are never deleted here.
            val file = File.createTempFile("feedback", extension, context.cacheDir)
            // Both streams are closed whether or not the copy succeeds.
            inputStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }

            // The body streams from the cache copy, not from the original Uri, so the content is
            // fixed at the time of the copy.
            val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
            // 4. 表单传递带扩展名的文件名
            return MultipartBody.Part.createFormData(partName, fileNameWithExt, requestFile)
        } catch (e: Exception) {
            Log.e(TAG, "createFilePart: ", e)
            return null
        }
    }

    fun getFileName(uri: Uri): String? {
        return uri.lastPathSegment
    }

}
