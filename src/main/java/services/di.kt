package services

import app.core.ServiceManager

/** The app's service registry under its dependency-injection name (ImageFiles reaches it this way). */
class di private constructor() {
    /**
     * The same object on every call. ServiceManager.instance is read on each call, not cached.
     */
    fun configuration(): Configuration = Configuration

    object Configuration {
        fun getServiceInstanceFromConfiguration(): ServiceManager = ServiceManager.instance
    }

    companion object {
        /**
         * One instance per process, made the first time the companion is used.
         */
        private val instance = di()

        fun instance(): di = instance
    }
}
