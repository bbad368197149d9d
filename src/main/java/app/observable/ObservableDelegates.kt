package app.observable

import app.function.Func3
import kotlin.reflect.KProperty

/** 可观察属性委托的工厂方法 */
object ObservableDelegates {
    fun <T> notNull(): ReadWriteProperty<Any?, T> = NotNullVar()

    fun <T> observable(
        initialValue: T,
        onChange: Func3<KProperty<*>, T, T, Unit>
    ): ReadWriteProperty<Any?, T> =
        object : ObservableProperty<T>(initialValue) {
            // Called only after the new value is stored, with both old and new values.
            override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
                onChange.invoke(property, oldValue, newValue)
            }
        }

    fun <T> vetoable(
        initialValue: T,
        onChange: Func3<KProperty<*>, T, T, Boolean>
    ): ReadWriteProperty<Any?, T> =
        object : ObservableProperty<T>(initialValue) {
            // Returning false rejects the assignment: the old value stays and no after-change
            // callback runs.
            override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean =
                onChange.invoke(property, oldValue, newValue)
        }
}
