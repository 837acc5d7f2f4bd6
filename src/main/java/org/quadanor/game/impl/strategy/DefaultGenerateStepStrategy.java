package org.quadanor.game.impl.strategy;

import java.util.LinkedList;
import java.util.List;

import org.quadanor.game.IGenerateStepStrategy;
import org.quadanor.game.IStep;
import org.quadanor.game.impl.Step;
import org.quadanor.helper.RandomHelper;

/**
 * Builds one step per call from a shared list: the subject at the current position is the answer,
 * padded with size - 1 other entries drawn at random without repeats. The instance keeps its
 * position between calls.
 */
public class DefaultGenerateStepStrategy<T, P extends IStep<T>> implements
		IGenerateStepStrategy<T, List<T>, P> {

	private int currentStep;
	private final int size;

	public DefaultGenerateStepStrategy(int size) {
		this.size = size;
	}

	@Override
	public P execute(List<T> object) {
		/*
		 * Take current subject
		 */
		T answer = object.get(currentStep);

		List<T> subjects = new LinkedList<T>();
		List<Integer> actual = new LinkedList<Integer>();

		/*
		 * Add to sublist subjects
		 */
		subjects.add(answer);
		actual.add(currentStep);

		// Each pick comes from a different index, so the list passed in needs at least size
		// entries. With fewer, the retry loop in selectSubject can never finish.
		for (int i = 0; i < (size - 1); i++) {
			T subject = selectSubject(object, actual);
			subjects.add(subject);
		}

		/*
		 * Move to next current subject
		 */
		currentStep++;

		// The answer is added first, but the Step constructor shuffles the subjects, so it can
		// stand anywhere among them.
		return (P) new Step<T>(subjects, answer);
	}

	protected T selectSubject(List<T> subjects, List<Integer> actual) {
		int random;

		// RandomHelper.random(0, n) gives a double in [0, n), and the int cast truncates it to
		// 0..n-1. Indices that were already picked are drawn again.
		do {
			random = (int) RandomHelper.random(0, subjects.size());
		} while (actual.contains(random));

		// Recording the index here is what stops later picks in the same step from reusing it.
		actual.add(random);

		return subjects.get(random);
	}

	public int getSize() {
		return size;
	}

}
