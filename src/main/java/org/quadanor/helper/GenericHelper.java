package org.quadanor.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class GenericHelper {

	/**
	 * Resolves the class of the generic superclass type argument at the given
	 * position, walking up the hierarchy for type variables.
	 */
	public static Class<?> getGenericParameter(Object object, int position) {
		Class<?> genericClass = null;
		Class<?> klass;

		// Accepts either an instance or a Class, which lets the recursive call below pass the
		// superclass.
		if (object instanceof Class)
			klass = (Class<?>) object;
		else
			klass = object.getClass();

		if (klass != null) {
			Type genericSuperclass = klass.getGenericSuperclass();
			if (genericSuperclass instanceof ParameterizedType) {
				Type[] types = ((ParameterizedType) genericSuperclass)
						.getActualTypeArguments();
				// An out-of-range position returns null. A superclass that is not parameterized
				// returns Object.class instead.
				if (position < types.length && position >= 0) {
					if (types[position] instanceof Class<?>) {
						genericClass = (Class<?>) types[position];
					}
					// A type variable means the concrete type is bound further up the hierarchy,
					// so the lookup moves to the superclass at the same position. This assumes the
					// variable keeps that position there.
					if (types[position] instanceof TypeVariable<?>) {
						return getGenericParameter(klass.getSuperclass(),
								position);
					}
				}
			} else {
				genericClass = Object.class;
			}
		}
		return genericClass;
	}

	/**
	 * Fails if the lookup returned null or a class without a public no-argument constructor.
	 */
	public static <T> T newInstance(Object object, int parameter)
			throws IllegalAccessException, InstantiationException {
		Class<?> klass = getGenericParameter(object, parameter);
		return (T) klass.newInstance();
	}

	public static String getGenericInfo(Object object) {
		return getGenericInfo(object.getClass());
	}

	/**
	 * Builds a multi-line dump of the generic superclass, meant for debugging output.
	 */
	public static String getGenericInfo(Class<?> klass) {
		String line = System.getProperty("line.separator");
		StringBuilder builder = new StringBuilder();

		builder.append(line);
		builder.append("Class[name: ").append(klass.getSimpleName()).append(
				"]");
		builder.append(line);
		builder.append("GenericSuperclass[");
		builder.append(line);
		builder.append("name: ").append(klass.getGenericSuperclass());
		builder.append(line);
		builder.append("isParameterizedType: ");
		builder.append(klass.getGenericSuperclass() instanceof ParameterizedType);
		builder.append(line);

		if (klass.getGenericSuperclass() instanceof ParameterizedType) {
			ParameterizedType type = (ParameterizedType) klass
					.getGenericSuperclass();
			Type[] types = type.getActualTypeArguments();

			builder.append("rawTypes:{");
			builder.append(line);

			String separator = "";
			for (Type t : types) {
				builder.append(separator);
				builder.append(t);
				separator = ", ";
			}

			builder.append(line);
			builder.append("}");
		}

		builder.append("]");
		builder.append(line);

		return builder.toString();
	}
}
