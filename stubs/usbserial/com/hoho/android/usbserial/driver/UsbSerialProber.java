package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.Collections;
import java.util.List;

/**
 * Replacement (stubs/usbserial) for the USB serial library's prober: it knows the one bridge this
 * app's sensor uses, a CP210x (vendor 0x10C4, product 0xEA60).
 */
public class UsbSerialProber {

	/**
	 * Matches only this ID pair, unlike the library's prober, which knows many chips.
	 */
	public static List<UsbSerialDriver> probeSingleDevice(UsbManager manager, UsbDevice device) {
		if (device.getVendorId() == 0x10C4 && device.getProductId() == 0xEA60) {
			return Collections.singletonList(new UsbSerialDriver(manager, device));
		}
		return Collections.emptyList();
	}
}
