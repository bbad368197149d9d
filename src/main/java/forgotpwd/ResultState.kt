/*
 * Three outcome states: Idle, or Success and Error, each carrying a message.
 */
package forgotpwd

sealed class ResultState {
    object Idle : ResultState()
    data class Success(val message: String) : ResultState()
    data class Error(val message: String) : ResultState()
}
