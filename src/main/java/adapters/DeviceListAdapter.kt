/*
 * Shows Bluetooth devices in a RecyclerView with one connect or disconnect button per row. Each
 * bind attaches a DeviceConnectAction for that position; a click sets connecting and rebinds all
 * rows, which makes every button unclickable until the owner calls clearConnecting. The owner
 * supplies onConnectClick and onDisconnectClick, which receive the device's MAC address, and may
 * set connectDisabled to grey out the connect buttons of unconnected devices.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.model.BluetoothDeviceModel
import views.setTextColorRes
import views.setOnClick

class DeviceListAdapter : ListAdapter<BluetoothDeviceModel, RecyclerView.ViewHolder>(DeviceDiffCallback()) {
    /**
     * Set by DeviceConnectAction and cleared only by clearConnecting; it is read on bind to block
     * further clicks while a request is outstanding.
     */
    var connecting = false
    @JvmField
    var connectDisabled = false

    var onConnectClick: ((String) -> Unit)? = null
    var onDisconnectClick: ((String) -> Unit)? = null

    inner class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tvNameDevice)
        val macView: TextView = itemView.findViewById(R.id.tvMACAddress)
        val connectView: TextView = itemView.findViewById(R.id.tvConnect)
        val connectLayout: LinearLayout = itemView.findViewById(R.id.llConnect)
    }

    /**
     * Items count as the same only when the whole models are equal, while contents are compared by
     * MACAddress alone.
     */
    class DeviceDiffCallback : DiffUtil.ItemCallback<BluetoothDeviceModel>() {
        override fun areItemsTheSame(oldItem: BluetoothDeviceModel, newItem: BluetoothDeviceModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BluetoothDeviceModel, newItem: BluetoothDeviceModel): Boolean {
            return oldItem.MACAddress == newItem.MACAddress
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DeviceViewHolder
        val device = getItem(position)
        viewHolder.nameView.text = device.name
        viewHolder.macView.text = device.MACAddress
        // The position is captured at bind time; DeviceConnectAction checks it against itemCount
        // before using it.
        val connectAction = DeviceConnectAction(this, position)
        viewHolder.connectLayout.setOnClick(connectAction)
        // Clickability, background and text color are reset on every bind because holders are
        // recycled and only the status 0 case with connectDisabled overrides them.
        viewHolder.connectLayout.isClickable = !connecting
        viewHolder.connectLayout.setBackgroundResource(R.drawable.btn_enable)
        viewHolder.connectView.setTextColorRes(R.color.colorTextPrimary)
        // connect status: 0 = not connected, 1 = connected, 2 = connecting
        when (device.connectStatus) {
            2 -> {
                viewHolder.connectView.setText(R.string.btn_connecting)
            }

            0 -> {
                viewHolder.connectView.setText(R.string.btn_connect)

                // Only a not-connected row is greyed out; connected and connecting rows keep their
                // default look.
                if (connectDisabled) {
                    viewHolder.connectLayout.setBackgroundResource(R.drawable.btn_disable)
                    viewHolder.connectLayout.isClickable = false
                    viewHolder.connectView.setTextColorRes(R.color.colorText)
                }
            }

            1 -> {
                viewHolder.connectView.setText(R.string.btn_disconnect)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        return DeviceViewHolder(itemView)
    }

    @SuppressLint("NotifyDatasetChanged")
    fun clearConnecting() {
        // Rebinding every row with connecting false makes all buttons clickable again, apart from
        // those connectDisabled still blocks.
        connecting = false
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDatasetChanged")
    fun setDevices(list: List<BluetoothDeviceModel>) {
        // Clearing first makes the differ treat the new list as all inserts, so every row is
        // rebound even when models equal the old ones.
        submitList(null)
        submitList(list)
    }
}
