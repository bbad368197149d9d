package markers

/** Marks the contract DSL's builders so that their receivers don't leak into nested blocks. */
@DslMarker
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class ContractDsl
