/*
 * Lets the app be started from the command line. main runs the single Robolectric test through
 * JUnitCore and turns its outcome into the process exit status. start attaches the sensor, takes
 * MainActivity through its full lifecycle and settles the main looper. It then dumps the visible
 * texts and renders the decor view into a PNG.
 */
package kr.talrolor.doctorpulseenplus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import kr.talrolor.doctorpulseenplus.sensor.PulseSensorStandIn;

/**
 * The start: launches the main menu under Robolectric (Android's host here) with the pulse sensor
 * stand-in attached, prints the screen's texts and saves target/screenshots/main.png.
 * Run with: mvn -B -q test-compile exec:exec@start-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppLaunch.class);
		for (Failure failure : result.getFailures()) {
			// Full traces are printed because JUnitCore by itself prints nothing about failures.
			System.out.println(failure.getTrace());
		}
		// A nonzero status on any failure lets the calling build or script detect it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		PulseSensorStandIn.attach(RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs whatever setup posted to the main looper, so texts and layout are final
		// before they are read or drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View root = main.getWindow().getDecorView();
		printTexts(root);

		// The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
		// height, so this needs the window already shown and measured.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The screenshot.dir system property overrides the folder; the default is relative to the
		// working directory.
		File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
		dir.mkdirs();
		File file = new File(dir, "main.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View v) {
		// Visibility is checked only on TextViews, so children of a hidden ViewGroup are still
		// visited and printed if they themselves are VISIBLE.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + ": ";
			TextView tv = (TextView) v;
			// An empty text falls back to the hint; a field with neither prints as "null".
			System.out.println(id + (tv.getText().length() > 0 ? tv.getText() : tv.getHint()));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
