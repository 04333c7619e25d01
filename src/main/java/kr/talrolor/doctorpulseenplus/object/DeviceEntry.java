/*
 * Holds a UsbDevice together with the UsbSerialDriver picked for it, in two public mutable fields
 * that the constructor fills exactly as given.
 */
package kr.talrolor.doctorpulseenplus.object;

import android.hardware.usb.UsbDevice;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

/**
 * An attached USB device and the serial driver found for it, or null when none fits.
 */
public class DeviceEntry {
	public UsbDevice device;
	public UsbSerialDriver driver;

	public DeviceEntry(UsbDevice device, UsbSerialDriver driver) {
		this.device = device;
		this.driver = driver;
	}
}
