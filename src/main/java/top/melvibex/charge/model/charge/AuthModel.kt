package top.melvibex.charge.model.charge

/** A grant of a charger to another user (v1/charger/authChargerList). */
data class AuthModel(
    val chargerId: String? = null,
    val userId: String? = null,
    val username: String? = null
)
