package top.melvibex.charge.model

/** Reply of v1/user/sendVerificationCode; codeId goes back with the code the user types. */
data class VerificationCode(
    val codeId: Long? = null
)
