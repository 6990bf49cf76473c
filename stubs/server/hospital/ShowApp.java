/*
 * The start command's runner (see the README): runs the app's launcher under Robolectric against
 * the stand-in server, goes through the guide as a user would, and saves a picture of the screen it
 * opens to target/screen.png, whose path it prints.
 */
package hospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melririo.ViewFlow;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.welcome.NavigationActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the server before the launcher, jumps to the last guide page, and builds whatever
 * activity its button starts. The looper then idles 100 times, 30 ms apart, before drawing at
 * 360×640 pixels, which equals 360×640 dp at mdpi.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShowApp {
	@Test
	public void start() throws Exception {
		HospitalServer.ensureStarted();
		NavigationActivity launcher = Robolectric.setupActivity(NavigationActivity.class);
		ViewFlow guide = (ViewFlow) launcher.findViewById(R.id.viewflow);
		guide.setSelection(guide.getAdapter().getCount() - 1);
		guide.getSelectedView().findViewById(R.id.navigation_adapter_ibtn_intro).performClick();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 360, 640);
		Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved to " + file);
	}
}
