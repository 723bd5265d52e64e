/*
 * Resolves the launch Intent through the package manager, builds the named Activity by reflection
 * and runs it through setup. It then idles the main looper so that posted work is done before
 * drawing. NATIVE graphics mode makes Canvas drawing produce real pixels.
 */
package ir.norvitix.aramestan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: opens the app as a phone's launcher does (the manifest decides
 * which Activity starts), writes the screen to target/screen.png and prints the texts it shows.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// The Activity class arrives as a name, hence Class.forName and the unchecked cast.
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName()), intent).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the target directory must exist for the
		// file to open.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(screen);
	}

	/**
	 * Walks the view tree depth first and prints the text of every shown TextView, including
	 * subclasses such as buttons and edit fields; isShown also needs every ancestor to be visible.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
