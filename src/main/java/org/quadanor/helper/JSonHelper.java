package org.quadanor.helper;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;

import org.json.JSONException;

public class JSonHelper {

	public static String toJSON(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}
	
	public static void writeJSON(File targetFile, Object object) throws IOException {
		String json = toJSON(object);
		// FileHelper.copy closes the file stream after writing.
		FileHelper.copy(json, new FileOutputStream(targetFile));
	}

	public static <T> T fromJson(File file, Type types) throws IOException {
		String content = StringHelper.convert(file);
		return fromJson(content, types);
	}

	public static <T> T fromJson(File file, Class<T> klass)
			throws JSONException, IOException {
		InputStream inputStream = new FileInputStream(file);
		String content = StringHelper.convert(inputStream);
		return fromJson(content, klass);
	}

	public static <T> T fromJson(String json, Class<T> klass) {
		Gson gson = new Gson();
		JsonReader jsonReader = new JsonReader(new StringReader(json));
		// Lenient mode accepts input that strict JSON would reject, such as unquoted names or
		// single quotes.
		jsonReader.setLenient(true);
		return gson.fromJson(jsonReader, klass);
	}

	public static <T> T fromJson(String json, Type types) {
		Gson gson = new Gson();
		JsonReader jsonReader = new JsonReader(new StringReader(json));
		jsonReader.setLenient(true);
		return gson.fromJson(jsonReader, types);
	}

}
