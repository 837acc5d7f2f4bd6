package org.quadanor.strategy;

/**
 * Turns an input into an output; the game's step generation is one.
 */
public interface IStrategy<IN, OUT> {

	/**
	 * Implementations decide on null input and output; nothing here requires either.
	 */
	OUT execute(IN object);
}
