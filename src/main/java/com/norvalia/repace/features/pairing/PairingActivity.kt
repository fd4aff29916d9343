/*
 * Runs the BLE pairing screen. On creation it checks the scan permissions, starts BleService and
 * asks the user to turn Bluetooth on. Then navigateNext either prepares a scan in the view model
 * or leaves the screen, depending on launchedFromIntent. Scan states from the view model are
 * dispatched by enum ordinal to one of seven handler coroutines, and GATT broadcasts from the
 * service reach a non-exported receiver that launches view-model coroutines. The companion's
 * startScan and stopScan drive the LE scanner held by BleService.instance, and the receiver
 * registered in onCreate is unregistered in onDestroy after the scan is stopped.
 */
package com.norvalia.repace.features.pairing

import adapters.DeviceListAdapter
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvalia.repace.R
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.notificationaccess.NotificationAccessActivity
import com.norvalia.repace.model.DeviceInfoModel
import com.norvalia.repace.service.ble.BleService
import com.norvalia.repace.viewModel.PairingViewModel
import app.binding.ActivityPairingBinding
import app.binding.ToolbarBinding
import kotlinx.coroutines.launch
import logging.Logger
import app.pairing.DeviceConnectHandler
import app.pairing.DeviceForgetHandler
import app.pairing.HandleScanState1
import app.pairing.HandleScanState2
import app.pairing.HandleScanState3
import app.pairing.HandleScanState4
import app.pairing.HandleScanState5
import app.pairing.HandleScanState6
import app.pairing.HandleScanState7
import app.pairing.HiltPairingActivity
import app.pairing.PairingClickListener
import app.pairing.PairingDelayedTask
import coroutines.asSuspendBlock
import app.viewmodel.callbacks.BluetoothDevicesState
import app.viewmodel.callbacks.PairingBleConnector
import app.viewmodel.callbacks.PairingBleDisconnectedCoroutine
import app.viewmodel.callbacks.PairingBleFailedCoroutine
import app.viewmodel.callbacks.PairingReceiveCoroutine
import app.viewmodel.callbacks.PrepareScanJob
import app.viewmodel.callbacks.receiveBleSucceedCoroutine
import views.setTextColorRes
import java.util.UUID
import extensions.observe

class PairingActivity : HiltPairingActivity<ActivityPairingBinding>() {

    /**
     * Delay in milliseconds before PairingDelayedTask(this, 0) runs on the main looper after
     * startScan; it is an Int and is converted to Long when posted.
     */
    private val scanTimeoutMillis = 30000
    
    /**
     * Resolved on first access from the system BluetoothManager; requestTurnOnBluetooth reads
     * isEnabled from it.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    /**
     * Read by the disconnect branch of gattReceiver: when true, a disconnect that carries an
     * address counts as a plain disconnect rather than a failure. Both connect and disconnect
     * broadcasts reset it to false.
     */
    var manualDisconnect: Boolean = false
    /**
     * One list adapter is shared with the RecyclerView set up in onCreate, where its connect and
     * forget callbacks are also assigned.
     */
    @JvmField
    val scanResultAdapter = DeviceListAdapter()

    val viewModel: PairingViewModel by viewModels()

    /**
     * Registered at construction, since result launchers must be registered before the activity
     * starts; navigateNext runs for any result from the enable-Bluetooth request, including a
     * refusal.
     */
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            navigateNext()
        }

    /**
     * Inflates without a parent and passes the root plus each view found by id to the binding, in
     * constructor order.
     */
    override fun createBinding(inflater: LayoutInflater): ActivityPairingBinding {
        val root = inflater.inflate(R.layout.activity_pairing, null) as ConstraintLayout
        return ActivityPairingBinding(
            root,
            ToolbarBinding.bind(root.findViewById(R.id.header)),
            root.findViewById<TextView>(R.id.tvTitleStatus),
            root.findViewById<ConstraintLayout>(R.id.ctlBluetooth),
            root.findViewById<ImageView>(R.id.imgScaning),
            root.findViewById<TextView>(R.id.tvRemindPairing),
            root.findViewById<RecyclerView>(R.id.rcvListDevice),
            root.findViewById<Button>(R.id.btnSearchPairing)
        )
    }

    /**
     * When false, navigateNext prepares a scan and stays on this screen; when true, it leaves
     * according to the "type" extra. It defaults to false.
     */
    @JvmField
    var launchedFromIntent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Request BLE permissions
        checkAndRequestPermissions(::requestTurnOnBluetooth)
        // Usable width in pixels: from API 30, the window bounds minus the left and right
        // system-bar insets; before that, the default display's width.
        val width: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
        
        // Converts to dp with the system density, subtracts a 56 dp start margin and a 30 dp end
        // margin, then converts back to px for a square. Example: 1080 px at density 2.75 gives
        // 392 dp, minus 86 is 306 dp, which becomes 841 px.
        val screenWidthDp = (width / Resources.getSystem().displayMetrics.density).toInt()
        val marginStartDp = 56
        val marginEndDp = 12 + 18
        val widthCircleDp = screenWidthDp - marginStartDp - marginEndDp
        val widthCirclePx = (widthCircleDp * Resources.getSystem().displayMetrics.density).toInt()
        with(binding) {
            // Set size for the Bluetooth layout and the scanning image
            ctlBluetooth.layoutParams.width = widthCirclePx
            ctlBluetooth.layoutParams.height = widthCirclePx
            imgScaning.layoutParams.width = widthCirclePx
            imgScaning.layoutParams.height = widthCirclePx
        }
        with(binding.header) {
            titleText.text = getText(R.string.title_pairing)
            backButton.setOnClickListener(PairingClickListener(this@PairingActivity, 0))
        }
        binding.btnSearchPairing.setOnClickListener(PairingClickListener(this@PairingActivity, 1))
        binding.rcvListDevice.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(false)
            ViewCompat.setNestedScrollingEnabled(this, false)
            adapter = scanResultAdapter
            // Connect and forget callbacks are handler objects holding this activity, assigned
            // after the adapter is attached.
            scanResultAdapter.onConnectClick = DeviceConnectHandler(this@PairingActivity)
            scanResultAdapter.onDisconnectClick = DeviceForgetHandler(this@PairingActivity)
        }
        // Each emitted BluetoothDevicesState goes to handleScanState.
        observe(viewModel.handleScanState, ::handleScanState)
        // Both branches register gattReceiver for the same three service actions as not exported,
        // so other apps cannot deliver these actions to it. API 33 and up calls the platform
        // overload directly; older versions go through ContextCompat.
        val intentFilter: IntentFilter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Sdk >= 33
            intentFilter = IntentFilter().apply {
                addAction("com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED")
                addAction("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
                addAction("com.norvalia.repace.service.ble.ACTION_GATT_SCAN_RESULT")
            }
            registerReceiver(gattReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            intentFilter = IntentFilter().apply {
                addAction("com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED")
                addAction("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
                addAction("com.norvalia.repace.service.ble.ACTION_GATT_SCAN_RESULT")
            }
            ContextCompat.registerReceiver(this, gattReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Dispatches on the state's ordinal, so the handler order must follow the enum's declaration
     * order. Ordinal 0 runs HandleScanState1 and ordinal 6 runs HandleScanState7, while any higher
     * ordinal is ignored. Each handler is wrapped as a suspend block and launched through
     * launchSafely.
     */
    private fun handleScanState(data: BluetoothDevicesState) {
        Logger.log("handleScanState " + data.state.name)
        when (data.state.ordinal) {
            0 -> launchSafely(HandleScanState1(this, data, null).asSuspendBlock())
            1 -> launchSafely(HandleScanState2(this, data, null).asSuspendBlock())
            2 -> launchSafely(HandleScanState3(this, data, null).asSuspendBlock())
            3 -> launchSafely(HandleScanState4(this, data, null).asSuspendBlock())
            4 -> launchSafely(HandleScanState5(this, data, null).asSuspendBlock())
            5 -> launchSafely(HandleScanState6(this, data, null).asSuspendBlock())
            6 -> launchSafely(HandleScanState7(this, data, null).asSuspendBlock())
        }
    }

    /**
     * Stops the LE scan before unregistering the receiver registered in onCreate, then lets the
     * superclass finish.
     */
    override fun onDestroy() {
        stopScan()
        unregisterReceiver(gattReceiver)
        super.onDestroy()
    }

    /**
     * Only request code 0 is handled, which is the code checkAndRequestPermissions uses.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Result of the Bluetooth permission request
        if (requestCode == 0) {
            // Below API 31 only fine location was requested, so the first result decides. On
            // denial, the message dialog appears only when the system would no longer show a
            // rationale; otherwise nothing happens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestTurnOnBluetooth()
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showMessage(R.string.bluetooth_deined)
                }
            } else if (grantResults.isNotEmpty()) {
                // From API 31, every requested permission must be granted. An empty results array
                // skips this branch and does nothing.
                var allGranted = true
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false
                    }
                }
                // If any permission is denied, the message appears only when no rationale would be
                // shown for BLUETOOTH_SCAN.
                if (allGranted) {
                    requestTurnOnBluetooth()
                } else if (!shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN")) {
                    showMessage(R.string.bluetooth_deined)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Hides the device list for 0 and shows it for any other value.
         */
        @JvmStatic
        fun setListVisibility(activity: PairingActivity, integer: Int) = with(activity) {
            val visibility = if (integer == 0) View.GONE else View.VISIBLE
            binding.rcvListDevice.visibility = visibility
        }

        /**
         * Shows the scanning GIF and switches the search button to its disabled look. It then
         * schedules PairingDelayedTask after scanTimeoutMillis and starts a low-latency LE scan
         * filtered to a single service UUID, with results going to the service's bleScanCallback.
         * If BleService.instance, its adapter or its scanner is null, the UI still changes but no
         * scan starts.
         */
        @JvmStatic
        fun startScan(activity: PairingActivity) = with(activity) {
            Glide
                .with(this)
                .asGif()
                .load(R.drawable.ic_scaning)
                .into(binding.imgScaning)
            binding.btnSearchPairing.setBackgroundResource(R.drawable.btn_disable)
            binding.btnSearchPairing.setTextColorRes(R.color.colorText)
            Handler(Looper.getMainLooper()).postDelayed( PairingDelayedTask(this, 0), scanTimeoutMillis.toLong())
            binding.tvTitleStatus.text = getString(R.string.setup_device)
            binding.tvTitleStatus.setTextColorRes(R.color.colorTextPrimary)

            BleService.instance?.let { service ->
                // Filter devices by service UUID
                val filter = ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"))).build()
                val scanSetting = ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
                Logger.log("Start scan:: filter: ${filter.serviceUuid?.uuid.toString()}")
                // Passes the same callback object that stopScan uses, since the scanner identifies
                // a running scan by its callback.
                service.bluetoothAdapter.value?.bluetoothLeScanner?.startScan(
                    /* filters = */ mutableListOf(filter),
                    /* settings = */ scanSetting,
                    /* callback = */ service.bleScanCallback.value
                )
            }
        }

        /**
         * Stops the scan identified by the service's bleScanCallback. It does nothing when the
         * service instance, adapter or scanner is null, so onDestroy can call it whether or not a
         * scan ran.
         */
        fun stopScan() {
            val service = BleService.instance
            service?.let {
                Logger.log("Stop scan")
                it.bluetoothAdapter.value?.bluetoothLeScanner?.stopScan(it.bleScanCallback.value)
            }
        }
    }

    /**
     * Runs [onGranted] when the scan permissions are granted: BLUETOOTH_SCAN and BLUETOOTH_CONNECT
     * from API 31, fine location before. Otherwise requests them with code 0; the result comes to
     * onRequestPermissionsResult.
     */
    fun checkAndRequestPermissions(onGranted: () -> Unit) {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        } else {
            requestPermissions(permissions, 0)
        }
    }

    private fun showMessage(resId: Int) {
        showMessageDialog(contentText = getString(resId))
    }

    /**
     * Asks the user to turn Bluetooth on, or continues if it is already on
     */
    fun requestTurnOnBluetooth() {
        // Starts BleService before checking the adapter, so the service is running whether
        // Bluetooth is already on or the user is asked to turn it on.
        Logger.log("requestTurnOnBluetooth ${bluetoothAdapter.isEnabled}")
        // Scanning and connecting go through the service, so it runs from here on.
        BleService.start(this)
        if (!bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The launcher's callback calls navigateNext on any result code.
            enableBluetoothLauncher.launch(enableBtIntent)
        } else {
            navigateNext()
        }
    }
    
    /** Bluetooth was turned on (the RESULT_OK branch of CallbackDispatcher): go on as if it had been on. */
    fun onResultOk() = navigateNext()

    /**
     * When not launched from an intent, runs PrepareScanJob in the view model's scope and stays on
     * this screen. Otherwise it routes by the "type" extra: TUTORIAL_SCREEN opens
     * NotificationAccessActivity, EXERCISE_GUIDE_SCREEN finishes back, and any other value or a
     * missing extra starts MainActivity in a new task.
     */
    private fun navigateNext() {
        if (!launchedFromIntent) {
            viewModel.viewModelScope.launch { with(PrepareScanJob(viewModel)) { invoke() } }
            return
        }
        
        val type = intent.getStringExtra("type")
        when {
            type == "TUTORIAL_SCREEN" -> {
                val intent = Intent(this, NotificationAccessActivity::class.java)
                startActivity(intent)
            }
            type == "EXERCISE_GUIDE_SCREEN" -> {
                // Return to ExerciseGuide
                finish()
            }
            else -> {
                val intent = Intent(this, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes this activity and everything below it, so
                // pressing back cannot return to pairing.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }
        }
    }

    /**
     * Connect and disconnect broadcasts carry the sensor address in the "data" extra, and a scan
     * result carries one device in its extra.
     */
    private val gattReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.log("onReceive()")
            // Broadcasts are ignored once the activity is finishing.
            if (!isActive()) return
            val action = intent.action ?: return
            when {
                "com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED" == action -> {
                    // An absent or empty address runs PairingBleConnector; any non-empty address
                    // runs receiveBleSucceedCoroutine.
                    val lastAddressSensor = intent.getStringExtra("data")
                    if (lastAddressSensor == null || lastAddressSensor.isEmpty()) {
                        viewModel.viewModelScope.launch { viewModel.PairingBleConnector(viewModel.viewModelScope, viewModel) }
                    } else {
                        viewModel.viewModelScope.launch { viewModel.receiveBleSucceedCoroutine() }
                    }
                    manualDisconnect = false
                }

                "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED" == action -> {
                    val lastAddressSensor = intent.getStringExtra("data")
                    // A disconnect with no address, or one following manualDisconnect, is handled
                    // as a normal disconnect. Example: an address is present and manualDisconnect
                    // is false, so PairingBleFailedCoroutine runs instead.
                    if (lastAddressSensor == null || lastAddressSensor.isEmpty() || manualDisconnect) {
                        viewModel.viewModelScope.launch { PairingBleDisconnectedCoroutine(viewModel)() }
                    } else {
                        viewModel.viewModelScope.launch { PairingBleFailedCoroutine(viewModel)() }
                    }
                    manualDisconnect = false
                }
                "com.norvalia.repace.service.ble.ACTION_GATT_SCAN_RESULT" == action -> {
                    // Each scan result carries one found device
                    val devices = intent.getSerializableExtra("com.example.bluetooth.le.EXTRA_DATA")
                    (devices as? DeviceInfoModel)?.let { device ->
                        Logger.log("onReceive() ${device.name}")
                        // Reached only when the extra casts to DeviceInfoModel; any other type or
                        // a missing extra is dropped.
                        viewModel.viewModelScope.launch { PairingReceiveCoroutine(viewModel, device) }
                    }
                }
            }
        }
    }
    
    /**
     * Swaps in the completion GIF and restores the search button's enabled look, but only while
     * the lifecycle is at least STARTED. A stopped or destroyed activity ignores the call.
     */
    fun showScanComplete() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
            Glide
                .with(this)
                .asGif()
                .load(R.drawable.ic_scaning_complete)
                .into(binding.imgScaning)
            binding.btnSearchPairing.setBackgroundResource(R.drawable.btn_enable)
            binding.btnSearchPairing.setTextColorRes(R.color.colorTextPrimary)
        }
    }
}
