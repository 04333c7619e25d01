package kr.talrolor.doctorpulseenplus.sensor;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * STAND-IN for the USB pulse sensor, a device this machine does not have; it is not the real
 * sensor. attach() plugs a CP210x bridge (vendor 0x10C4, product 0xEA60) into Robolectric's
 * UsbManager, and this shadow of UsbDeviceConnection answers each bulk IN read with one 37-byte
 * packet: "S", ten 3-digit fields, "*", filler. Fields 0-4 are five samples of a synthetic pulse
 * wave (200 samples a second, 72 beats a minute with a small beat-to-beat variation), fields 5-9
 * the same samples' second difference, scaled and centred on 584. Packets fall due at 40 a second
 * of Robolectric's clock from the moment the interface is claimed; a read with none due times out.
 */
@Implements(UsbDeviceConnection.class)
public class PulseSensorStandIn extends ShadowUsbDeviceConnection {

	public static final double HEART_RATE = 72;
	static final int SAMPLE_RATE = 200;
	static final int PACKET_MILLIS = 25;

	private static volatile PulseSensorStandIn current;

	/** Set by a test: the next claims of the interface that are refused, as by a busy port. */
	public static volatile int refuseClaims;
	/** Set by a test: the next read starts mid-packet, at the packet's 11th byte. */
	public static volatile boolean tearNext;

	private volatile long startMillis;
	private volatile int sent;

	/** Attaches the sensor to the app's UsbManager with permission granted. */
	public static UsbDevice attach(Context context) {
		UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
		UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
		UsbInterface intf = new UsbInterface(0, 0, "CP2102 UART", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
		intf.setEndpoints(new Parcelable[] { in, out });
		UsbConfiguration cfg = new UsbConfiguration(1, "cfg", 0x80, 50);
		cfg.setInterfaces(new Parcelable[] { intf });
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x10C4, 0xEA60, 0, 0, 0,
				"Silicon Labs", "CP2102 USB to UART Bridge", "1.00", new UsbConfiguration[] { cfg }, "0001",
				false, false, false, false, false).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "0001";
					}
				});
		shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
		return device;
	}

	/** Packets that are due by Robolectric's clock and not yet read; 0 with no stream open. */
	public static int packetsBehind() {
		PulseSensorStandIn s = current;
		return s == null ? 0 : s.due() - s.sent;
	}

	@Resetter
	public static void reset() {
		current = null;
		refuseClaims = 0;
		tearNext = false;
	}

	@Implementation
	@Override
	protected boolean claimInterface(UsbInterface intf, boolean force) {
		if (refuseClaims > 0) {
			refuseClaims--;
			return false;
		}
		startMillis = SystemClock.uptimeMillis();
		sent = 0;
		current = this;
		return true;
	}

	@Implementation
	@Override
	protected boolean releaseInterface(UsbInterface intf) {
		if (current == this) {
			current = null;
		}
		return true;
	}

	@Implementation
	@Override
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
		return bulkTransfer(endpoint, buffer, 0, length, timeout);
	}

	@Implementation
	@Override
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
		if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
			return length;
		}
		if (current != this || sent >= due()) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return -1;
		}
		byte[] packet = packet(sent);
		if (tearNext) {
			tearNext = false;
			byte[] torn = new byte[packet.length];
			System.arraycopy(packet, 10, torn, 0, packet.length - 10);
			System.arraycopy(packet, 0, torn, packet.length - 10, 10);
			packet = torn;
		}
		int n = Math.min(length, packet.length);
		System.arraycopy(packet, 0, buffer, offset, n);
		sent++;
		return n;
	}

	private int due() {
		return (int) ((SystemClock.uptimeMillis() - startMillis) / PACKET_MILLIS) + 1;
	}

	/** Packet k carries samples 5k to 5k+4 of both channels. */
	static byte[] packet(int k) {
		StringBuilder sb = new StringBuilder("S");
		for (int i = 0; i < 5; i++) {
			sb.append(String.format("%03d", clip(Math.round(wave(5 * k + i)))));
		}
		for (int i = 0; i < 5; i++) {
			int n = 5 * k + i;
			double secondDiff = wave(n + 1) - 2 * wave(n) + wave(n - 1);
			sb.append(String.format("%03d", clip(Math.round(584 + 350 * secondDiff))));
		}
		sb.append("*   \r\n");
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private static long clip(long v) {
		return Math.max(0, Math.min(999, v));
	}

	/**
	 * The pulse wave at sample n: a baseline of 300 and, for each beat, an early systolic peak
	 * (steep rise, slower fall) 0.16 s after its onset, a broader late systolic peak at 0.26 s and a
	 * diastolic peak at 0.45 s. Beat intervals repeat 60/72 s times 1, 1.05, 1, 0.95, so the mean
	 * rate stays 72.
	 */
	static double wave(double n) {
		double t = n / SAMPLE_RATE;
		double period = 60.0 / HEART_RATE;
		double onset = 0.45;
		double w = 300;
		for (int k = 0; onset < t + 1; k++) {
			double tau = t - onset;
			if (tau > -1 && tau < 2) {
				w += peak(tau, 40, 0.16, tau < 0.16 ? 0.035 : 0.06);
				w += peak(tau, 100, 0.26, 0.09);
				w += peak(tau, 30, 0.45, 0.08);
			}
			onset += period * (1 + 0.05 * Math.sin(Math.PI * k / 2));
		}
		return w;
	}

	private static double peak(double tau, double height, double at, double width) {
		return height * Math.exp(-Math.pow((tau - at) / width, 2) / 2);
	}
}
