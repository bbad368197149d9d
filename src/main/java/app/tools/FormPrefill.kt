package app.tools

import app.core.ServiceManager

/**
 * The value that prefills the register form, kept in the storage service under KEY ("" when
 * none was stored).
 */
object FormPrefill {
    const val KEY = "form_prefill"

    /**
     * Reads the store on every call; nothing is cached here.
     */
    fun getSavedValue(): String = ServiceManager.instance.storageService.getString(KEY, "")
}
