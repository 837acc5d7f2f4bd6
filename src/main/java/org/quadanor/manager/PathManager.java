package org.quadanor.manager;

import java.io.File;

import org.quadanor.helper.FileHelper;

/**
 * Where the app keeps its cached files: all in the app's files directory.
 */
public class PathManager {

	private static final String USER_FILE = "user.json";
	private static final String FRIENDS_FILE = "friends.json";

	/**
	 * Holds no state; the one instance only builds paths under the application directory.
	 */
	private static final PathManager instance = new PathManager();

	public static PathManager getInstance() {
		return instance;
	}

	public File getUserFile() {
		return new File(FileHelper.getApplicationDirectory(), USER_FILE);
	}

	public File getFriendsFile() {
		return new File(FileHelper.getApplicationDirectory(), FRIENDS_FILE);
	}
}
