package org.quadanor.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.quadanor.manager.ContextManager;

public class FileHelper {

	public static String DEFAULT_ENCODING = "UTF-8";

	public static boolean isAvailable(Uri uri) {
		File file = new File(uri.getPath());
		return isAvailable(file);
	}

	public static boolean isAvailable(String filePath) {
		File file = new File(filePath);
		return isAvailable(file);
	}

	public static boolean isAvailable(File file) {
		return file != null && file.exists() && file.canRead();
	}

	public static boolean fileExists(String path) {
		File file = getApplicationDirectory();
		return fileExists(file.getAbsolutePath(), path);
	}

	public static boolean fileExists(String dir, String name) {
		if ((dir != null) && (name != null)) {
			// The null check on dir here can never pick new File(name), because a null dir has
			// already returned false.
			File file = (dir == null) ? new File(name) : new File(dir, name);
			return file.exists();
		} else
			return false;
	}

	public static File createFile(String path) throws IOException {
		File file = getApplicationDirectory();
		return createFile(file.getAbsolutePath(), path);
	}

	public static File createFile(String dir, String name) throws IOException {
		File file = (dir == null) ? new File(name) : new File(dir, name);
		// An existing file is returned as it is, without being truncated.
		if (!file.exists())
			file.createNewFile();

		return file;
	}

	public static File createDirectory(String name) throws IOException {
	    File file = ContextManager.getContext().getFilesDir();
		return createDirectory(file.getAbsolutePath(), name);
	}

	public static File createDirectory(String dir, String name)
			throws IOException {
		File file = (dir == null) ? new File(name) : new File(dir, name);
		if (!file.exists())
			file.mkdirs();
		return file;
	}

	public static File getApplicationDirectory() {
		Context context = ContextManager.getContext();
		return context.getFilesDir();
	}

	/**
	 * Puts a folder named after the package on external storage and creates it on first use.
	 */
	public static File getApplicationStorageDirectory() {
		File externalStorageDirectory = Environment
				.getExternalStorageDirectory().getAbsoluteFile();

		File applicationDirectory = new File(externalStorageDirectory,
				ContextManager.getContext().getPackageName());

		if (!applicationDirectory.exists())
			applicationDirectory.mkdirs();
		return applicationDirectory;
	}

	public static void copy(String value, OutputStream outputStream)
			throws IOException {
		copy(value, outputStream, DEFAULT_ENCODING);
	}

	public static void copy(String value, OutputStream outputStream,
			String encoding) throws IOException {
		copy(new ByteArrayInputStream(value.getBytes(encoding)), outputStream);
	}

	public static void copy(byte[] bytes, OutputStream outputStream)
			throws IOException {
		copy(new ByteArrayInputStream(bytes), outputStream);
	}

	/**
	 * Closes both streams once the copy is done or has failed, so callers must not use them
	 * afterwards.
	 */
	public static void copy(InputStream inputStream, OutputStream outputStream)
			throws IOException {
	    byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = inputStream.read(buffer)) > -1) {
				outputStream.write(buffer, 0, length);
			}
		} finally {
			inputStream.close();
			outputStream.close();
		}
	}

	/**
	 * Copies an asset file or, recursively, an asset directory into target.
	 */
	public static void copy(String assetFile, File target) throws IOException {
		LogHelper.v(FileHelper.class, "copy(" + assetFile + ", " + target + ")");
		Context context = ContextManager.getContext();
		String[] files = context.getAssets().list(assetFile);

		// An empty list means assetFile is a single file or does not exist, and in that case
		// nothing is copied.
		if (files.length == 0) {
			return;
		}

		for (String file : files) {
			File targetFile = new File(target, file);
			try {
				InputStream fileInputStream = context.getAssets().open(
						assetFile + "/" + file);

				if (!targetFile.getParentFile().exists())
					targetFile.getParentFile().mkdirs();

				if (!targetFile.exists())
					targetFile.createNewFile();

				copy(fileInputStream, new FileOutputStream(targetFile));
			} catch (FileNotFoundException e) {
				// An asset directory can't be opened as a file; a failed write goes to the caller.
				if (!targetFile.exists())
					targetFile.mkdir();
				copy(assetFile + "/"
						+ targetFile.getName(), targetFile);
			}

		}
	}

	public static String createPath(String dir, String name) throws IOException {
		// Removes the doubled separator that appears when dir already ends with one, for example
		// "a/" + "/" + "b" becomes "a/b".
		String path = (dir + CharacterHelper.FILE_SEPARATOR + name);
		return path.replace(CharacterHelper.FILE_SEPARATOR
				+ CharacterHelper.FILE_SEPARATOR,
				CharacterHelper.FILE_SEPARATOR);
	}

}
