/*
 * Result callback for connection setup, with no members of its own.
 */
package app.ble;

public interface ConnectCallback extends ResultCallback {}
