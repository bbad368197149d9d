package app.observable

import kotlin.reflect.KProperty

/**
 * Getter-only contract; ReadWriteProperty extends it with setValue.
 */
interface GetProperty<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
