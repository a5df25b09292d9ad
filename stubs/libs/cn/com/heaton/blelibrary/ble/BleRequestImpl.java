// Stand-in for the Android-BLE library cn.com.heaton.blelibrary (not served here; the inhaler is a device):
// a raw write by device address, as the app's WriteQueue sends it.
package cn.com.heaton.blelibrary.ble;

public class BleRequestImpl {
    private static final BleRequestImpl INSTANCE = new BleRequestImpl();

    public static BleRequestImpl getBleRequest() {
        return INSTANCE;
    }

    /** false when no connected device has this address. */
    public boolean writeCharacteristic(String address, byte[] data) {
        return Ble.getInstance().writeTo(address, data);
    }
}
