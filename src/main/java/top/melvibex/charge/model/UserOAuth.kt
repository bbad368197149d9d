package top.melvibex.charge.model

import java.io.Serializable

/** A third-party account bound to the user (v1/oauth/accounts), e.g. provider "wechat". */
data class UserOAuth(
    val provider: String? = null,
    val name: String? = null
) : Serializable
