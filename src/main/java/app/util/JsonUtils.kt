package app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/** JSON conversion for request bodies, server replies and STOMP frames (Gson). */
object JsonUtils {
    /**
     * One Gson is shared by all callers. Gson instances are thread-safe, so concurrent calls can
     * reuse it.
     */
    private val gson = Gson()

    @JvmStatic
    fun toJson(src: Any?): String = gson.toJson(src)

    /** Null when the text is null or not JSON of that shape. */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = parse(json, clazz)

    /** Parses into any (generic) type; null when the text is null or not JSON of that shape. */
    fun <R> parse(json: String?, type: Type): R? =
        try {
            // Only parse errors become null. Other exceptions propagate to the caller.
            gson.fromJson<R>(json, type)
        } catch (e: JsonParseException) {
            null
        }
}
