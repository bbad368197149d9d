/*
 * Source-retained marker for properties or parameters holding one of the four tag strings.
 */
package app.ui

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class TabTag {
    companion object {
        const val TAG_FIRST = "1"
        const val TAG_SECOND = "2"
        const val TAG_THIRD = "3"
        const val TAG_FOURTH = "4"
    }
}
