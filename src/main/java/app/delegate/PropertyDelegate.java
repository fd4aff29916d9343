/*
 * Reads and writes a property value V on behalf of an owner T.
 */
package app.delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate<T, V> {
    V getValue(T thisRef, KProperty<?> property);

    void setValue(T thisRef, KProperty<?> property, V value);
}
