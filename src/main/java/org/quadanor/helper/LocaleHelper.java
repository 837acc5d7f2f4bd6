package org.quadanor.helper;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

	/**
	 * Only the language is compared, so a change of country alone, such as "en-US" to "en-GB", is
	 * ignored.
	 */
	public static void setDefaultLocale(String language, Activity activity) {
		if (!language.equalsIgnoreCase(Locale.getDefault().getLanguage())) {
			Locale locale = createLocale(language);
			setDefault(locale, activity);
		}
	}

	private static Locale createLocale(String language) {

		// Both "pt-BR" and "pt_BR" give language "pt" and country "BR". With any other number of
		// parts, only the first is used.
		String[] languageSplitted = language.split("[-_]");
		return (languageSplitted.length == 2) ? new Locale(
				languageSplitted[0], languageSplitted[1]) : new Locale(
				languageSplitted[0]);
	}

	private static void setDefault(Locale locale, Activity activity) {
		// This sets the JVM default and the activity's resources. Views that already exist keep
		// their old strings until they are recreated.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		activity.getBaseContext()
				.getResources()
				.updateConfiguration(
						config,
						activity.getBaseContext().getResources()
								.getDisplayMetrics());
	}

	public static boolean isDefault(Locale locale) {
		return (locale != null) ? Locale.getDefault().getLanguage()
				.equalsIgnoreCase(locale.getLanguage()) : false;
	}

	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	public static String getDefaultString() {
		return getDefaultString(Locale.getDefault());
	}

	/**
	 * Gives "language-COUNTRY", or just the language when there is no country. A null locale uses
	 * the default.
	 */
	public static String getDefaultString(Locale locale) {
		if (locale == null) {
			locale = getDefaultLocale();
			return getDefaultString(locale);
		} else if ((locale != null) && (!StringHelper.isEmpty(locale.getCountry()))) {
			return String.format("%s-%s", locale.getLanguage(),
					locale.getCountry());
		} else {
			return String.format("%s", locale.getLanguage());
		}
	}

}
