package picker

/**
 * Labels for one wheel of a picker dialog: the number of rows and each row's text. The dialog
 * reports the shown label after each change and calls onReset when it closes without a choice.
 */
abstract class PickerAdapter {
    abstract fun getItemCount(): Int

    abstract fun getItemLabel(position: Int): String

    abstract fun onValueChanged(vale: String)

    abstract fun onReset()
}
