/*
 * One-method contract whose no-argument dispose call each implementer defines.
 */
package app.exercise.ui;

public interface DisposableHolder {
    void dispose();
}
