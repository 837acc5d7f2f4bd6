package org.quadanor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.design.R;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.dialog.HtmlDialog;
import org.quadanor.dialog.ResultDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void fileHelperCreatesCopiesAndJoins() throws Exception {
		// Names are relative to the application directory, so the two-argument form with that
		// directory gives the same file.
		File file = FileHelper.createFile("kept.txt");
		FileHelper.copy("kept", new java.io.FileOutputStream(file));
		assertEquals(file, FileHelper.createFile(FileHelper.getApplicationDirectory().getPath(), "kept.txt"));
		assertEquals("kept", StringHelper.convert(file));
		assertTrue(FileHelper.createDirectory("dir").isDirectory());
		// close writes '!' so the result shows that copy closes the output stream.
		ByteArrayOutputStream out = new ByteArrayOutputStream() {
			public void close() {
				write('!');
			}
		};
		FileHelper.copy(new byte[] { 'a', 'b' }, out);
		assertEquals("ab!", out.toString());

		File target = FileHelper.createDirectory("quiz");
		// Copying an asset folder into a directory includes its subfolders.
		FileHelper.copy("quiz", target);
		assertEquals("first\n", StringHelper.convert(new File(target, "a.txt")));
		assertEquals("second\n", StringHelper.convert(new File(target, "sub/b.txt")));
		// The joined path holds a single separator.
		assertEquals("a/b", FileHelper.createPath("a/", "b"));
	}

	@Test
	public void jsonAndStringHelpers() throws Exception {
		File file = new File(FileHelper.getApplicationDirectory(), "list.json");
		JSonHelper.writeJSON(file, Arrays.asList("x", "y"));
		List<String> list = JSonHelper.fromJson(file, new TypeToken<List<String>>() { }.getType());
		assertEquals(Arrays.asList("x", "y"), list);
		// Gson reads numbers into an untyped Map as Double, hence 1.0.
		assertEquals(1.0, JSonHelper.fromJson("{a: 1}", Map.class).get("a"));

		// A blank string counts as empty. Two nulls are not equal.
		assertTrue(StringHelper.isEmpty(" "));
		assertFalse(StringHelper.isEquals(null, null));
		// md5 gives lowercase hex, while SHA256 gives Base64.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringHelper.md5("abc"));
		// Longs are joined with a comma when no separator is given.
		assertEquals("1,2,3", StringHelper.join(new long[] { 1, 2, 3 }));
		assertEquals("x-y", StringHelper.join(list, "-"));
		assertEquals("", StringHelper.convert(new ByteArrayInputStream(new byte[0])));
		assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", SecurityHelper.SHA256("abc"));
	}

	@Test
	public void localeHelperSetsLanguageAndCountry() {
		// An upper-case language is accepted. With no country given, the result here reads en-US.
		LocaleHelper.setDefaultLocale("EN", activity);
		assertEquals("en-US", LocaleHelper.getDefaultString());
		// An underscore separates the country, and the activity's configuration locale is updated
		// as well.
		LocaleHelper.setDefaultLocale("pt_BR", activity);
		assertEquals("pt-BR", LocaleHelper.getDefaultString());
		assertEquals(new Locale("pt", "BR"), activity.getResources().getConfiguration().locale);
		// A locale without a country yields only the language.
		assertEquals("pt", LocaleHelper.getDefaultString(new Locale("pt")));
	}

	@Test
	public void colorHelperTintsOrFallsBack() {
		// A hex colour with or without '#' tints with SRC_ATOP. An unparsable colour uses the
		// fallback, and an unknown drawable name gives null.
		assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), ColorHelper.getDrawable("loading", "ff0000", 0).getColorFilter());
		assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP), ColorHelper.getDrawable("loading", "#00ff00", 0).getColorFilter());
		assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), ColorHelper.getDrawable("loading", "zz", Color.BLUE).getColorFilter());
		assertNull(ColorHelper.getDrawable("missing", "ff0000", 0));
	}

	@Test
	public void shareHelperFormatsInItsOrder() {
		String url = "https://play.google.com/store/apps/details?id=org.quadanor";
		assertEquals("Come and play Quiz: " + url, ShareHelper.getShareText());
		assertEquals("I scored 12 in Quiz: " + url, ShareHelper.getShareScore(12));
		assertEquals("Paris in Quiz: " + url, ShareHelper.getShareItem("Paris"));
		Intent intent = ShareHelper.createShareIntent(Intent.ACTION_SEND, ShareHelper.TYPE_TEXT, "s", "t");
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("s", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("t", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Only Base fixes a type argument (Integer) on its superclass. getGenericParameter finds it
	 * from Leaf, and index 1, past the arguments, gives null.
	 */
	static class Root<T> {
	}

	static class Base<T> extends Root<Integer> {
	}

	static class Leaf<T> extends Base<T> {
	}

	@Test
	public void screenGenericsTimeAndReflection() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, ScreenHelper.getWidth());
		assertEquals(metrics.heightPixels, ScreenHelper.getHeight());
		// The density is truncated to an int.
		assertEquals((int) metrics.density, ScreenHelper.getDensity());

		assertEquals(Integer.class, GenericHelper.getGenericParameter(new Leaf<String>(), 0));
		assertNull(GenericHelper.getGenericParameter(new Leaf<String>(), 1));

		TimeHelper.begin(this, "run");
		TimeHelper.end(this, "run");
		// Timings are keyed by the class's simple name, "::", then the tag.
		assertTrue(TimeHelper.getInstance().toString().contains("HelpersTest::run=TimeTags [average="));

		// A missing class or one of the wrong type gives null rather than throwing.
		assertNull(ReflectHelper.newInstance("org.quadanor.Missing", Object.class));
		assertNull(ReflectHelper.newInstance("java.lang.String", Integer.class));
		assertNull(ReflectHelper.forName("org.quadanor.Missing", Object.class));
	}

	@Test
	public void errorsShowASnackbarAndDialogsReplaceEachOther() {
		// R here is the design library's, for snackbar_text. The app's R is written out in full.
		// The snackbar shows the string resource, not the exception message.
		ErrorHelper.showError(activity, org.quadanor.R.string.AppName, new Exception("boom"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Quiz", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());

		HtmlDialog html = new HtmlDialog();
		html.show(activity.getFragmentManager(), "html");
		shadowOf(Looper.getMainLooper()).idle();
		ResultDialog result = new ResultDialog();
		// replace dismisses the old dialog and shows the new one under the tag "RESULTDIALOG".
		FragmentHelper.replace(html, result);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(html.getDialog());
		assertTrue(result.getDialog().isShowing());
		assertEquals(result, activity.getFragmentManager().findFragmentByTag("RESULTDIALOG"));
	}
}
