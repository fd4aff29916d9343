/*
 * Stand-in for the REPACE muscle-oxygen sensor, a Bluetooth LE device (not rebuilt). It plays the
 * device's side over Robolectric's Bluetooth shadows: it advertises its name and the Nordic UART
 * service (NUS) to LE scans while not connected, repeating it every ADVERTISING_INTERVAL_MS as a
 * real one does (running scans see it again each time), accepts GATT connections (discovery, MTU,
 * notifications on TX), reads the command frames the app writes to RX and answers with notification
 * frames in the format com.norvalia.repace.service.ble.BleService parses (0A 0B 0C 0F | LEN | CODE | PAYLOAD):
 *   on notifications enabled: 01 status [mode][firmware numbers] and 02 battery [percent];
 *   FF [01] (OTA mode): switches to OTA mode and reports 01 status with mode 01;
 *   05 [gain] sets the gain (0: the sensor picks its default, 8), 05 [] asks; both answered 05 [gain];
 *   A0/20 [index u16][bytes]: firmware chunks, kept in mainFirmware/moduleFirmware, acked with
 *   [index u16][00] after a 5 ms flash write, or [01] for failChunk / an index out of order;
 *   B0/30 acked [00 00][00]; after 30 the sensor leaves OTA mode and reports its status again;
 *   feed(smo2...): one 03 measure frame per value (sequence, four optical channels computed from
 *   the value, rSO2 in tenths, accel at rest, gyro 0); endMeasure(): 04 [count u32].
 * Callbacks reach the app on the main looper, as a real link's do, so tests idle the main looper.
 *
 * Use (Kotlin):
 *   Sensor.enableBluetooth(context)            // the phone: Bluetooth on, Bluetooth/location granted
 *   val sensor = Sensor.install(context, "REPACE-1234")   // advertises from now on
 *   sensor.battery = 76; sensor.firmware = "1.0.2.0.3"     // reported when the app connects
 *   // the app connects: the pairing screen, or the "SAVEDEVICE" preference = sensor.address and a
 *   // running BleService (Robolectric creates no started service itself:
 *   // Robolectric.buildService(BleService::class.java).create().startCommand(0, 1))
 *   sensor.isConnected(); sensor.feed(61.5, 60.9); sensor.endMeasure(); sensor.reportBattery(20)
 *   sensor.disconnect()   // the link drops and the sensor refuses connections until powerOn()
 *   sensor.send(code, payload...) / sensor.notifyRaw(bytes): any frame, or raw bytes (split frames)
 *   sensor.received: every command frame the app wrote, in order.
 */
package stubs.device;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

public final class Sensor {
    public static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] MAGIC = {0x0A, 0x0B, 0x0C, 0x0F};
    /** GATT status a failed connection attempt reports (GATT_ERROR). */
    private static final int GATT_ERROR = 133;
    /** Time the sensor takes to write one firmware chunk before it acks it. */
    private static final long FLASH_WRITE_MS = 5;
    /** Time between two advertisements while no link is up. */
    private static final long ADVERTISING_INTERVAL_MS = 500;

    public final String name;
    public final String address;
    /** Percent, reported when notifications are enabled and by [reportBattery]. */
    public volatile int battery = 80;
    /** Dotted numbers, each sent as one byte in the status frame. */
    public volatile String firmware = "1.0.0";
    public volatile int gain = 8;
    public volatile boolean otaMode;
    /** MCU chunk index the sensor refuses (ack status 01); -1 for none. */
    public volatile int failChunk = -1;
    public final ByteArrayOutputStream mainFirmware = new ByteArrayOutputStream();
    public final ByteArrayOutputStream moduleFirmware = new ByteArrayOutputStream();
    public final List<byte[]> received = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScanResult advert;
    private final BluetoothAdapter adapter;
    private volatile boolean powered = true;
    private Link link;
    private int sequence;
    private int sentSinceEnd;
    private int nextMain;
    private int nextModule;
    private byte[] pending = new byte[0];
    private final Runnable advertiseAgain = () -> {
        if (link == null && powered) advertise(true);
    };

    private Sensor(Context context, String name) {
        this.name = name;
        int h = name.hashCode();
        this.address = String.format("C0:%02X:%02X:%02X:%02X:%02X",
                (h >> 24) & 0xFF, (h >> 16) & 0xFF, (h >> 8) & 0xFF, h & 0xFF, name.length() & 0xFF);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        Shadows.shadowOf(device).setName(name);
        Shadows.shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        advert = new ScanResult(device, ScanRecord.parseFromBytes(advertisement(name)), -60, System.nanoTime());
    }

    /** Puts the sensor in range: it advertises to running and later LE scans. */
    public static Sensor install(Context context, String name) {
        Sensor sensor = new Sensor(context, name);
        sensor.advertise(true);
        return sensor;
    }

    /**
     * Starts or stops advertising. Like a single-link peripheral, the sensor is silent while
     * connected or powered off, and advertises again when the link drops; while advertising it
     * repeats the advertisement every ADVERTISING_INTERVAL_MS.
     */
    private void advertise(boolean on) {
        main.removeCallbacks(advertiseAgain);
        if (on) main.postDelayed(advertiseAgain, ADVERTISING_INTERVAL_MS);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        ShadowBluetoothLeScanner shadow = Shadows.shadowOf(scanner);
        if (!on) {
            // The shadow keeps its results in a private set and has no remover.
            Set<ScanResult> results = ReflectionHelpers.getField(shadow, "scanResults");
            results.remove(advert);
            return;
        }
        shadow.addScanResult(advert);
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadow.getActiveScans())) {
            if (scan.scanCallback() != null && matches(scan.scanFilters(), advert)) {
                scan.scanCallback().onScanResult(1, advert);
            }
        }
    }

    /** The phone's side: Bluetooth on and the Bluetooth and location permissions granted. */
    public static void enableBluetooth(Context context) {
        Shadows.shadowOf((Application) context.getApplicationContext()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
    }

    public boolean isConnected() {
        return link != null && link.notifying;
    }

    /** Streams one measure frame per SmO2 value (percent). */
    public void feed(double... smo2) {
        for (double value : smo2) send(0x03, measurePayload(value));
    }

    /** Ends the measurement: 04 with the number of measure frames sent since the last end. */
    public void endMeasure() {
        send(0x04, ByteBuffer.allocate(4).putInt(sentSinceEnd).array());
        sentSinceEnd = 0;
    }

    public void reportBattery(int percent) {
        battery = percent;
        send(0x02, (byte) percent);
    }

    /** The link drops (out of range or off); connection attempts fail until [powerOn]. */
    public void disconnect() {
        powered = false;
        advertise(false);
        Link current = link;
        if (current != null) main.post(() -> Shadows.shadowOf(current.gatt).notifyDisconnection(address));
    }

    public void powerOn() {
        powered = true;
        if (link == null) advertise(true);
    }

    /** Notifies one whole frame. */
    public void send(int code, byte... payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(MAGIC, 0, MAGIC.length);
        frame.write(payload.length);
        frame.write(code);
        frame.write(payload, 0, payload.length);
        if (code == 0x03) sentSinceEnd++;
        notifyRaw(frame.toByteArray());
    }

    /** Notifies [bytes] as they are on TX; dropped while notifications are off. */
    public void notifyRaw(byte[] bytes) {
        Link current = link;
        if (current == null || !current.notifying) return;
        byte[] copy = bytes.clone();
        main.post(() -> {
            if (link == current) current.app.onCharacteristicChanged(current.gatt, current.tx, copy);
        });
    }

    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadows.shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        if (!powered) {
            main.postDelayed(() -> app.onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED), 50);
            return;
        }
        Link next = new Link(gatt, app);
        shadow.setGattCallback(next);
        shadow.addDiscoverableService(next.service);
        shadow.allowCharacteristicNotification(next.tx);
        link = next;
        pending = new byte[0];
        advertise(false);
        main.post(() -> shadow.notifyConnection(address));
    }

    private void greet() {
        String[] parts = firmware.split("\\.");
        byte[] status = new byte[parts.length + 1];
        status[0] = (byte) (otaMode ? 1 : 0);
        for (int i = 0; i < parts.length; i++) status[i + 1] = (byte) Integer.parseInt(parts[i]);
        send(0x01, status);
        if (!otaMode) send(0x02, (byte) battery);
    }

    /** Command bytes from RX; a frame may come in several writes. */
    private void onWrite(byte[] value) {
        byte[] buf = concat(pending, value);
        int start;
        while ((start = indexOfMagic(buf)) >= 0 && buf.length - start >= 6
                && buf.length - start >= 6 + (buf[start + 4] & 0xFF)) {
            int end = start + 6 + (buf[start + 4] & 0xFF);
            byte[] frame = Arrays.copyOfRange(buf, start, end);
            received.add(frame);
            onCommand(frame[5] & 0xFF, Arrays.copyOfRange(frame, 6, frame.length));
            buf = Arrays.copyOfRange(buf, end, buf.length);
        }
        pending = buf;
    }

    private void onCommand(int code, byte[] payload) {
        switch (code) {
            case 0xFF:
                otaMode = payload.length > 0 && payload[0] == 1;
                nextMain = 0;
                nextModule = 0;
                mainFirmware.reset();
                moduleFirmware.reset();
                greet();
                break;
            case 0x05:
                if (payload.length > 0) gain = payload[0] == 0 ? 8 : payload[0] & 0xFF;
                send(0x05, (byte) gain);
                break;
            case 0xA0:
            case 0x20: {
                int index = ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
                boolean isMain = code == 0xA0;
                boolean ok = otaMode && index == (isMain ? nextMain : nextModule) && !(isMain && index == failChunk);
                if (ok) {
                    (isMain ? mainFirmware : moduleFirmware).write(payload, 2, payload.length - 2);
                    if (isMain) nextMain++; else nextModule++;
                }
                byte status = (byte) (ok ? 0 : 1);
                // Each chunk is acked once written to flash, which takes a moment.
                main.postDelayed(() -> send(code, payload[0], payload[1], status), FLASH_WRITE_MS);
                break;
            }
            case 0xB0:
            case 0x30:
                send(code, (byte) 0, (byte) 0, (byte) (otaMode ? 0 : 1));
                if (code == 0x30 && otaMode) {
                    otaMode = false;
                    greet();
                }
                break;
            default:
                break;
        }
    }

    private byte[] measurePayload(double smo2) {
        ByteBuffer b = ByteBuffer.allocate(50).order(ByteOrder.BIG_ENDIAN);
        b.putInt(sequence++);
        double oxy = Math.max(0, Math.min(100, smo2)) / 100.0;
        for (int channel = 1; channel <= 4; channel++) {
            // Light returned at four wavelengths: oxygenated blood reflects more of the odd ones.
            int base = 1500 + 500 * channel;
            for (int w = 0; w < 4; w++) b.putShort((short) (base * (w % 2 == 0 ? 0.5 + oxy : 1.5 - oxy)));
        }
        b.putShort((short) Math.round(Math.max(0, smo2) * 10));
        b.putShort((short) 0).putShort((short) 0).putShort((short) 16384);
        b.putShort((short) 0).putShort((short) 0).putShort((short) 0);
        return b.array();
    }

    private static byte[] advertisement(String name) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(UART_SERVICE.getLeastSignificantBits()).putLong(UART_SERVICE.getMostSignificantBits());
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(2); ad.write(0x01); ad.write(0x06);
        ad.write(17); ad.write(0x07); ad.write(uuid.array(), 0, 16);
        ad.write(nameBytes.length + 1); ad.write(0x09); ad.write(nameBytes, 0, nameBytes.length);
        return ad.toByteArray();
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) return true;
        for (ScanFilter filter : filters) if (filter.matches(result)) return true;
        return false;
    }

    private static int indexOfMagic(byte[] buf) {
        outer:
        for (int i = 0; i + MAGIC.length <= buf.length; i++) {
            for (int j = 0; j < MAGIC.length; j++) if (buf[i + j] != MAGIC[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** The sensor's end of one GATT link: it answers the shadow's calls and passes them to the app later. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattService service = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
            tx.addDescriptor(new BluetoothGattDescriptor(CCC,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(rx);
            service.addCharacteristic(tx);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                notifying = false;
                if (link == this) {
                    link = null;
                    // It takes a moment to advertise again.
                    if (powered) main.postDelayed(() -> { if (link == null && powered) advertise(true); }, 300);
                }
            }
            main.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> app.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            byte[] value = descriptor.getValue();
            main.post(() -> app.onDescriptorWrite(g, descriptor, status));
            if (CCC.equals(descriptor.getUuid()) && value != null && value.length > 0) {
                notifying = value[0] != 0;
                if (notifying) main.post(Sensor.this::greet);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            main.post(() -> app.onCharacteristicWrite(g, characteristic, status));
            if (RX.equals(characteristic.getUuid())) main.post(() -> onWrite(value));
        }
    }
}
