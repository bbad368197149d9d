package app.observable

import kotlin.reflect.KProperty

/** Backs [ObservableDelegates.notNull]: a property that must be set before it is read. */
internal class NotNullVar<T> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
