package top.melvibex.charge.model.charge

/** An RFID card of the user (v1/id_tags). */
data class IdTag(
    val id: Int = 0,
    val idTag: String? = null,
    val createdAt: String? = null
)
