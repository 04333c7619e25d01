/*
 * Drives only a CP210x bridge, whereas the library's drivers also cover other chip families such
 * as FTDI, CDC-ACM, CH34x and Prolific; every control request needs open() first, since it uses
 * the connection that open() sets.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;

/**
 * Replacement (stubs/usbserial) for the USB serial library's driver, written for this app's
 * callers only: a CP210x USB-serial bridge driven through Android's USB host API. Line settings go
 * to the bridge as vendor control requests; data is read from its bulk IN endpoint.
 */
public class UsbSerialDriver {

	public static final int STOPBITS_1 = 1;
	public static final int PARITY_NONE = 0;

	// CP210x vendor requests, host to device, addressed to the interface.
	private static final int REQTYPE_HOST_TO_INTERFACE = 0x41;
	private static final int IFC_ENABLE = 0x00;
	private static final int SET_LINE_CTL = 0x03;
	private static final int SET_BAUDRATE = 0x1E;
	private static final int USB_TIMEOUT_MILLIS = 5000;

	private final UsbManager mManager;
	private final UsbDevice mDevice;
	private UsbDeviceConnection mConnection;
	private UsbInterface mInterface;
	private UsbEndpoint mReadEndpoint;

	public UsbSerialDriver(UsbManager manager, UsbDevice device) {
		mManager = manager;
		mDevice = device;
	}

	public void open() throws IOException {
		mConnection = mManager.openDevice(mDevice);
		if (mConnection == null) {
			throw new IOException("Could not open device " + mDevice.getDeviceName());
		}
		mInterface = mDevice.getInterface(0);
		if (!mConnection.claimInterface(mInterface, true)) {
			close();
			throw new IOException("Could not claim interface");
		}
		for (int i = 0; i < mInterface.getEndpointCount(); i++) {
			UsbEndpoint ep = mInterface.getEndpoint(i);
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_IN) {
				mReadEndpoint = ep;
			}
		}
		if (mReadEndpoint == null) {
			close();
			throw new IOException("No bulk IN endpoint");
		}
		control(IFC_ENABLE, 1, null);
	}

	public void close() throws IOException {
		if (mConnection == null) {
			throw new IOException("Already closed");
		}
		mConnection.releaseInterface(mInterface);
		mConnection.close();
		mConnection = null;
	}

	/**
	 * Returns the number of bytes read into dest, 0 when nothing came before the timeout.
	 */
	public int read(byte[] dest, int timeoutMillis) throws IOException {
		UsbDeviceConnection connection = mConnection;
		if (connection == null) {
			throw new IOException("Not open");
		}
		int n = connection.bulkTransfer(mReadEndpoint, dest, dest.length, timeoutMillis);
		return Math.max(n, 0);
	}

	public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
		byte[] baud = { (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24) };
		control(SET_BAUDRATE, 0, baud);
		// Line control word: data bits in the high byte, parity in bits 4-7, stop bits (0 = one, 2 = two) below.
		control(SET_LINE_CTL, (dataBits << 8) | (parity << 4) | (stopBits == STOPBITS_1 ? 0 : 2), null);
	}

	private void control(int request, int value, byte[] data) throws IOException {
		int length = data == null ? 0 : data.length;
		int result = mConnection.controlTransfer(REQTYPE_HOST_TO_INTERFACE, request, value, mInterface.getId(),
				data, length, USB_TIMEOUT_MILLIS);
		if (result < 0) {
			throw new IOException("Control request " + request + " failed: " + result);
		}
	}
}
