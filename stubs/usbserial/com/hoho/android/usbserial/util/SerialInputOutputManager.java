/*
 * Only reads, unlike the library's manager, which also sends data queued with writeAsync.
 */
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

import java.io.IOException;
import java.util.Arrays;

/**
 * Replacement (stubs/usbserial) for the USB serial library's reader loop: run() reads the driver
 * until stop(), hands every non-empty read to the listener, and ends on the first IOException after
 * reporting it.
 */
public class SerialInputOutputManager implements Runnable {

	public interface Listener {
		void onNewData(byte[] data);

		void onRunError(Exception e);
	}

	private static final int READ_TIMEOUT_MILLIS = 200;

	private final UsbSerialDriver mDriver;
	private final Listener mListener;
	private final byte[] mReadBuffer = new byte[4096];
	private volatile boolean mRunning = true;

	public SerialInputOutputManager(UsbSerialDriver driver, Listener listener) {
		mDriver = driver;
		mListener = listener;
	}

	public void stop() {
		mRunning = false;
	}

	@Override
	public void run() {
		try {
			while (mRunning) {
				int len = mDriver.read(mReadBuffer, READ_TIMEOUT_MILLIS);
				if (len > 0 && mRunning) {
					mListener.onNewData(Arrays.copyOf(mReadBuffer, len));
				}
			}
		} catch (IOException e) {
			mListener.onRunError(e);
		}
	}
}
