/*
 * Holds three mutable boolean flags as public fields, each starting false.
 */
package app.viewmodel.callbacks;

public final class BooleanFlags {
    public boolean enabled;
    public boolean connected;
    public boolean ready;
}
