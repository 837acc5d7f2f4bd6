package org.quadanor.game;

import java.util.List;

import org.quadanor.strategy.IStrategy;

/**
 * A strategy that turns a list of subjects into a single step.
 */
public interface IGenerateStepStrategy<T, IN extends List<T>, OUT extends IStep<T>> extends
		IStrategy<IN, OUT> {
}
