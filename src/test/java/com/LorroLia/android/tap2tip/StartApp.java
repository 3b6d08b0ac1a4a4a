/*
 * Builds MainActivity as a real launch would, draws its whole window into a bitmap and writes it
 * to target/tap2tip.png. It runs under the JUnit runner only so that Robolectric supplies Android,
 * and NATIVE graphics mode makes drawing produce real pixels.
 */
package com.LorroLia.android.tap2tip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts Tap2Tip as Android would and saves its window as target/tap2tip.png. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		View window = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory, and the write fails if target does not
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/tap2tip.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
