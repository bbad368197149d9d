package app.config

/**
 * Build switches of the app, under every name the screens read. All features are on; the
 * third-party SDK start-up (statistics and share SDK init) is off.
 */
object AppConfig {
    /** Starts the statistics/share SDKs at launch. */
    const val ENABLE_SDK = false

    /** The user agreement must be accepted before the app is entered. */
    const val CHECK_AGREEMENT = true
    /**
     * Const values are copied into the reading code at compile time. This alias always equals
     * CHECK_AGREEMENT.
     */
    const val checkUserAgreement = CHECK_AGREEMENT

    /** Accounts may be phone numbers as well as e-mail addresses. */
    const val PHONE_ACCOUNT_ENABLED = true
    /**
     * These names all carry the same switch and cannot differ. Change PHONE_ACCOUNT_ENABLED, not
     * an alias.
     */
    const val SUPPORT_PHONE = PHONE_ACCOUNT_ENABLED
    const val phoneAccountEnabled = PHONE_ACCOUNT_ENABLED
    const val phoneLoginEnabled = PHONE_ACCOUNT_ENABLED

    /** A captcha is asked before a verification code is sent. */
    const val CAPTCHA_ENABLED = true
    const val captchaEnabled = CAPTCHA_ENABLED

    /** WeChat sign-in and account binding. */
    const val weChatLoginEnabled = true
    const val wechatEnabled = weChatLoginEnabled

    const val messagesEnabled = true

    /** Phone and e-mail can be bound from the personal info screen. */
    const val contactBindingEnabled = true
}
