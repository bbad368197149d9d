/*
 * Checks that the compiled view bindings and a set of layouts inflated by id all resolve their
 * views under the app theme. The first test finds binding classes by listing compiled class files
 * and calls each one's static inflate by reflection. It then asserts that every public View field
 * is non-null. The second test inflates each listed layout and looks up the ids the code expects,
 * and it also checks the single entry of blocked_serials.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.melvibex.charge.R
import java.io.File
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Every binding inflates its own layout and finds each view it holds, of the type it casts to. */
    @Test
    fun everyBindingInflatesWithAllItsViews() {
        // Reads class files from the build output folder relative to the working directory, so the
        // test depends on running after compilation from the module root.
        val folder = File("target/classes/app/ui/binding")
        // Accepts names ending in Binding.class, or Binding followed by exactly one digit, such as
        // Binding1.class.
        val classes = folder.list()!!.filter { it.endsWith("Binding.class") || it.matches(Regex(".*Binding\\d\\.class")) }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
        // The lower bound guards against an empty or partial folder passing the loop with nothing
        // checked.
        assertTrue("bindings found: ${classes.size}", classes.size >= 85)
        for (type in classes) {
            // The one-argument inflate is used when present; otherwise the (LayoutInflater,
            // ViewGroup) form is called with a throwaway FrameLayout as parent.
            val binding = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }
                ?.invoke(null, inflater)
                ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(context))
            // Only public instance fields are checked, and only those whose type is a View or a
            // subclass.
            for (field in type.fields.filter { !Modifier.isStatic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }) {
                assertNotNull("${type.simpleName}.${field.name}", field.get(binding))
            }
        }
    }

    /** The layouts the code inflates without a binding hold the views it looks up. */
    @Test
    fun otherLayoutsHoldTheViewsTheCodeLooksUp() {
        val layouts = mapOf(
            R.layout.dialog_pwd_device to listOf(R.id.edt_PIN, R.id.tv_random, R.id.tv_OK, R.id.tv_cancel),
            R.layout.item_bluetooth_device1 to listOf(R.id.tv_item_name, R.id.tv_item_address),
            R.layout.item_setting_input to listOf(R.id.setting_input_view),
            R.layout.item_setting_choose to listOf(R.id.setting_choose_view),
            R.layout.item_setting_check to listOf(R.id.tv_title, R.id.cb_check, R.id.layout_check),
            R.layout.item_setting_text to listOf(R.id.tv_title, R.id.tv_value),
            R.layout.dialog_confirm_idtags to listOf(R.id.idTagListTextView, R.id.confirmTextView, R.id.cancelTextView),
            R.layout.markerView to listOf(R.id.markerText),
            R.layout.popup_offpeak_tips to emptyList(),
        )
        for ((layout, ids) in layouts) {
            // A parent is passed so layout params resolve, with attachToRoot false so the layout
            // itself is the returned root.
            val root: View = inflater.inflate(layout, FrameLayout(context), false)
            ids.forEach { assertNotNull(context.resources.getResourceName(it), root.findViewById(it)) }
        }
        // single() fails if the array has no entry or more than one, so it must hold exactly
        // "unknown".
        assertEquals("unknown", context.resources.getStringArray(R.array.blocked_serials).single())
    }
}
