package top.melvibex.charge.config

import app.config.AppConfig

/** How an account name is read: with phone accounts on, a name without "@" is a phone number. */
object LoginConfig {
    const val usePhone = AppConfig.PHONE_ACCOUNT_ENABLED
    /**
     * Always the same compile-time value as usePhone.
     */
    const val isEmailLogin = usePhone
}
