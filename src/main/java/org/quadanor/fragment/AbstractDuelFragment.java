package org.quadanor.fragment;

import java.util.LinkedList;
import java.util.List;

import org.quadanor.game.IGame;
import org.quadanor.game.IScore;
import org.quadanor.game.IStep;

/**
 * Base for a fragment that holds one game, one current step and a fixed number of scores, one per
 * index, created up front.
 */
public abstract class AbstractDuelFragment<I, SC extends IScore<I>, ST extends IStep<I>> extends
		AbstractFragment {

	private IGame<I, SC, ST> game;
	private ST step;
	private List<SC> scores = new LinkedList<>();

	public AbstractDuelFragment(int size) {
		super();
		// Scores are created in the constructor, so createScore must not rely on state a subclass
		// sets later.
		initScores(size);
	}

	@SuppressWarnings("unchecked")
	private void initScores(int size) {
		for (int i = 0; i < size; i++) {
			scores.add((SC) createScore());
		}
	}

	public IGame<I, SC, ST> getGame() {
		if (game == null) {
			game = createGame();
		}
		return game;
	}

	public ST getStep() {
		// The first step is generated lazily; later steps only change through updateStep.
		if (step == null) {
			updateStep();
		}
		return step;
	}

	public void updateStep() {
		step = getGame().generateStep();
	}

	public SC getScore(int index) {
		// An index at or past the list size yields null rather than throwing.
		return scores.size() > index ? scores.get(index) : null;
	}

	public void updateScore(int index, int value) {
		// An out-of-range index makes getScore return null, so this throws NullPointerException.
		getScore(index).updateValue(value);
	}

	private String getFormatScore(long value) {
		return String.valueOf(value);
	}

	public abstract IGame<I, SC, ST> createGame();

	public abstract IScore<?> createScore();

}
