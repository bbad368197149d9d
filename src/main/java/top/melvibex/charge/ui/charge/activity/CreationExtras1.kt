package top.melvibex.charge.ui.charge.activity

import kotlin.jvm.internal.Lambda

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras producer, falling back to the activity's default extras.
class CreationExtras1(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
): Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * The producer is called on each invoke; a null producer uses the activity defaults.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
