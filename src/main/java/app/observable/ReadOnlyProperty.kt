package app.observable

import kotlin.reflect.KProperty

/**
 * Functional interface, so a lambda can serve as a read-only delegate.
 */
@SinceKotlin("1.4")
fun interface ReadOnlyProperty<in T, out D> {
    operator fun getValue(thisRef: T, property: KProperty<*>): D
}
