package top.melvibex.charge.ui.charge.activity

import kotlin.jvm.internal.Lambda

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory3(
    private val activity: ComponentActivity
): Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    /**
     * Supplies the activity's default factory lazily, when the view model is first requested.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
