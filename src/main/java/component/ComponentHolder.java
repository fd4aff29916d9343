package component;

/** Supplies a generated component. */
public interface ComponentHolder<T> {
    /**
     * HiltPairingActivity creates its component lazily on the first call.
     */
    T generatedComponent();
}
