/*
 * Feeds a picker wheel from a list of numbers: the count is the list size, and each label is the
 * item truncated to Int (12.7 shows as "12"), or empty for a position outside the list. Both
 * variant branches behave the same, and value changes and resets do nothing.
 */
package adapters

import picker.PickerAdapter

class NumberWheelAdapter(val variant: Int, val items: List<*>) : PickerAdapter() {
    override fun getItemCount(): Int = when (variant) {
        0 -> {
            items.size
        }
        else -> {
            items.size
        }
    }

    override fun getItemLabel(position: Int): String =
        when (variant) {
            0 -> {
                if (position >= 0 && position < items.size) {
                    (items[position] as Number).toInt().toString()
                } else {
                    ""
                }
            }
            else -> {
                if (position >= 0 && position < items.size) {
                    (items[position] as Number).toInt().toString()
                } else {
                    ""
                }
            }
        }

    override fun onValueChanged(vale: String) = when (variant) {
        0 -> {
        }
        else -> {
        }
    }

    override fun onReset() {
    }
}
