package app.delegate;

import reflect.PropertyRef;

/**
 * Both accessors receive the owning object and the property reference on every read and write.
 */
public interface PropertyDelegate<T, V> {
    V getValue(T thisRef, PropertyRef<?> property);

    void setValue(T thisRef, PropertyRef<?> property, V value);
}
