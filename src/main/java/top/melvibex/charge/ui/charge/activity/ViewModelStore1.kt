package top.melvibex.charge.ui.charge.activity

import kotlin.jvm.internal.Lambda

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStore1(
    private val activity: ComponentActivity
): Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Returns the activity's store, so the view model is scoped to the activity.
     */
    override fun invoke() = activity.viewModelStore
}
