package top.melvibex.charge.model

/** Captcha from v1/captcha/generate: a base64 image and the id sent back with the answer. */
data class Captcha(
    val image: String? = null,
    val captchaId: String? = null
)
