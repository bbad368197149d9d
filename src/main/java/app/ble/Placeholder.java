/*
 * Empty final class with no members and suppressed warnings.
 */
package app.ble;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class Placeholder {
}
