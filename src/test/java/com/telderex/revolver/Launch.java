/*
 * Runs the app's start under Robolectric and reports what it shows. It resolves the launch intent,
 * builds and sets up that activity, and can tap a view named by the tap system property and follow
 * the activity that the tap starts. It then prints the activity's class, the text of every
 * TextView and the item count of every AdapterView in the window. Last, it saves the drawn window
 * as target/screen.png. Native graphics mode is on so that drawing fills the bitmap with real
 * pixels.
 */
package com.telderex.revolver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start, with Robolectric as the Android host: starts the package's launch activity as
 * Android would, prints what its screen shows and writes a picture of it to target/screen.png.
 * -Dtap=ID taps the view of that id first and shows the screen that it starts.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		// AsyncTasks run inline, so loading started during setup has finished when the screen is
		// read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		String tap = System.getProperty("tap");
		if (tap != null) {
			// The id is looked up by its resource name in the app's package, so -Dtap=set_button
			// taps R.id.set_button.
			activity.findViewById(activity.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
			activity = start(shadowOf(activity).getNextStartedActivity());
		}
		System.out.println(activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		print(root);
		// setup has laid out the decor view, so its width and height give the bitmap's size.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument does not change the output.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static Activity start(Intent intent) throws Exception {
		// The activity class comes from the intent's component name, so any explicit intent for an
		// activity can be started.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void print(View view) {
		if (view instanceof TextView)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof AdapterView)
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ ((AdapterView<?>) view).getCount() + " items");
		// Walks the tree depth first; a view that is both an AdapterView and a ViewGroup prints
		// its count and then its children.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
