package org.quadanor.helper;

public class RandomHelper {

	/**
	 * The result lies in [min, max), because Math.random never returns 1.
	 */
	public static double random(double min, double max) {
		double random = Math.random();
		return (max - min) * random + min;
	}

}
