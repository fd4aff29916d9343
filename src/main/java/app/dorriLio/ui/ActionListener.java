/*
 * Callback contract with one method, onAction, taking no arguments and returning nothing.
 */
package app.dorriLio.ui;

public interface ActionListener {
   void onAction();
}
