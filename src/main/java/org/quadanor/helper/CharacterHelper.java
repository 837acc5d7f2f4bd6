package org.quadanor.helper;

public class CharacterHelper {

	/**
	 * A forward slash as a String, whatever the platform's own separator.
	 */
	public static final String FILE_SEPARATOR = "/";

}
