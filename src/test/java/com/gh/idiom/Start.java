/*
 * Runs the app without a device. main hands the nested Launch class to JUnit, whose Robolectric
 * runner provides an Android environment, and exits with 0 only if the launch succeeded. Launch
 * registers the sounds, finds the launcher activity through the package manager, takes it through
 * its whole start-up and prints the content view tree, one view per line and two spaces deeper per
 * level.
 */
package com.gh.idiom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app as Android's launcher would (the MAIN/LAUNCHER activity of the manifest) under
 * Robolectric and prints what the start screen shows. This is the app's start, not a test.
 */
public final class Start {
	private Start() {
	}

	public static void main(String[] args) {
		// JUnitCore runs Launch instead of main calling it, because Robolectric's environment
		// exists only inside its runner.
		Result result = JUnitCore.runClasses(Launch.class);
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The launch, run inside Robolectric's Android environment. */
	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			// Sounds are registered first, because the start screen may create a MediaPlayer for
			// them.
			TestSupport.registerSounds(RuntimeEnvironment.getApplication());
			Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			String name = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(start, 0).get(0).activityInfo.name;
			// The resolved class is set on the same intent, so the activity receives what the
			// launcher would send.
			start.setClassName(RuntimeEnvironment.getApplication(), name);
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), start)
					.setup().get();
			System.out.println("Started " + name);
			print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
		}

		private static void print(View view, String indent) {
			StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
			if (view.getId() != View.NO_ID) {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			}
			if (view instanceof TextView) {
				line.append(" \"").append(((TextView) view).getText()).append('"');
			}
			if (view.getContentDescription() != null) {
				line.append(" [").append(view.getContentDescription()).append(']');
			}
			// getCreatedFromResId gives 0 when the background was not made from a resource, so
			// only resource backgrounds are named.
			int image = view.getBackground() == null ? 0 : Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
			if (image != 0) {
				line.append(" image=").append(view.getResources().getResourceEntryName(image));
			}
			if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
				line.append(" shows an image");
			}
			System.out.println(line);
			// Children are printed depth-first after their parent, each two spaces deeper.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
