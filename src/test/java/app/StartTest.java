package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import login.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the launcher activity named in the manifest runs and opens Login when no one is
 * logged in. Run alone (see README) it prints what each screen shows.
 */
public class StartTest extends AppTest {

	@SuppressWarnings("unchecked")
	private Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context().getPackageName());
		ResolveInfo launcher = context().getPackageManager().resolveActivity(main, 0);
		Class<Activity> cls = (Class<Activity>) Class.forName(launcher.activityInfo.name);
		return Robolectric.buildActivity(cls, main).setup().get();
	}

	@Test
	public void launcherOpensLoginWhenNoOneIsLoggedIn() throws Exception {
		Activity splash = launch();
		System.out.println("== " + splash.getClass().getName() + "\n" + screenText(splash.getWindow().getDecorView()));
		assertEquals("splashscreen.SplashLoading", splash.getClass().getName());
		assertTrue(splash.isFinishing());
		Activity login = follow(splash);
		System.out.println("== " + login.getClass().getName() + "\n" + screenText(login.getWindow().getDecorView()));
		assertTrue(login instanceof Login);
	}
}
