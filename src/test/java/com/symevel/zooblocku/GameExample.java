/*
 * Reads the calls file line by line, skipping blank lines and lines that start with #. Each line
 * becomes one action: ok or cancel answers the latest screen started for a result with name=value
 * extras, store lists a product through BillingClient.listProduct, and any other first word calls
 * the static AppActivity method of that name with the remaining words as arguments. After each
 * action it runs the main looper, then prints the new callbacks, the new analytics lines and every
 * started screen. A later line can use $last to reuse the value the last non-void call returned.
 */
package com.symevel.zooblocku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/*
	The start: launches AppActivity and plays the game's and the user's part from the file named by
	-Dcalls= (see README.md), printing what each call returned, the callbacks the game received,
	the analytics logged and the screens started.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void run() throws Exception {
		ShadowActivity screens = shadowOf(GameHost.launch());
		GameHost.idle();
		// Number of analytics log lines already printed. The log keeps growing across lines, so
		// only the entries past this index are new.
		int logged = 0;
		// Intent of the latest screen started for a result. ok and cancel answer it, and it stays
		// null until such a screen has started.
		Intent forResult = null;
		// Trimmed string form of the last non-void call's result, put in place of $last.
		String last = "";
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.isBlank() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			// $last is replaced before the line is split, so a result that contains spaces becomes
			// several words.
			String[] words = line.trim().replace("$last", last).split("\\s+");
			if (words[0].equals("ok") || words[0].equals("cancel")) {
				Intent answer = new Intent();
				for (int i = 1; i < words.length; i++) {
					// Each word is split at its first = only, so a value may itself contain =. A
					// word with no = makes pair[1] throw ArrayIndexOutOfBoundsException.
					String[] pair = words[i].split("=", 2);
					answer.putExtra(pair[0], pair[1]);
				}
				boolean ok = words[0].equals("ok");
				// cancel sends null data, so any extras given with it are dropped.
				screens.receiveResult(forResult, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? answer : null);
			} else if (words[0].equals("store")) {
				BillingClient.listProduct(words[1], words[2]);
			} else {
				// The method is picked by name and word count, so overloads are told apart only by
				// how many parameters they take.
				Method method = bridgeMethod(words[0], words.length - 1);
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					// Each word is converted by the parameter's type: int through parseInt,
					// boolean through parseBoolean (any word but true gives false), and anything
					// else gets the word as a String.
					String word = words[i + 1];
					args[i] = types[i] == int.class ? (Object) Integer.parseInt(word)
							: types[i] == boolean.class ? (Object) Boolean.parseBoolean(word) : word;
				}
				// The null receiver works because bridgeMethod returns only static methods.
				Object result = method.invoke(null, args);
				if (method.getReturnType() != void.class) {
					last = String.valueOf(result).trim();
					System.out.println("  returned: " + last);
				}
			}
			String received = GameHost.idle();
			if (!received.isEmpty()) System.out.println("  game received: " + received);
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
			for (; logged < logs.size(); logged++) System.out.println("  analytics: " + logs.get(logged).msg);
			ShadowActivity.IntentForResult started;
			// Drains every started screen. A negative requestCode marks a plain start, so only
			// screens started for a result replace forResult.
			while ((started = screens.getNextStartedActivityForResult()) != null) {
				if (started.requestCode >= 0) forResult = started.intent;
				System.out.println("  screen started" + (started.requestCode >= 0 ? " for a result: " : ": ") + describe(started.intent));
			}
		}
	}

	/**
	 * Returns the first declared static method that matches the name and parameter count. It is
	 * made accessible so private methods such as buyInapp can be called too. Throws
	 * IllegalArgumentException when nothing matches.
	 */
	private static Method bridgeMethod(String name, int argCount) {
		for (Method method : AppActivity.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == argCount && Modifier.isStatic(method.getModifiers())) {
				method.setAccessible(true);
				return method;
			}
		}
		throw new IllegalArgumentException("AppActivity has no static " + name + " with " + argCount + " arguments");
	}

	/**
	 * Shows a chooser as its title followed by the wrapped intent, described the same way. Any
	 * other intent is shown as its action, then its data, type and extras, each only when present.
	 */
	private static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for " + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
		}
		Bundle extras = intent.getExtras();
		return intent.getAction() + (intent.getDataString() != null ? " " + intent.getDataString() : "")
				+ (intent.getType() != null ? " " + intent.getType() : "") + (extras != null ? " " + extras : "");
	}
}
