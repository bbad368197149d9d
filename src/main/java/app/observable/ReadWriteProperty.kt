package app.observable

import kotlin.reflect.KProperty

/**
 * Delegate contract for var properties; getValue comes from GetProperty.
 */
interface ReadWriteProperty<in T, V> : GetProperty<T, V> {
    override operator fun getValue(thisRef: T, property: KProperty<*>): V

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
