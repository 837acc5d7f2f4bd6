package org.quadanor.fragment;

import org.quadanor.game.IGame;
import org.quadanor.game.IScore;
import org.quadanor.game.IStep;

/**
 * Single-player counterpart of the duel fragment: one game, one step and one lazily created score.
 */
public abstract class AbstractGameFragment<I, SC extends IScore<I>, ST extends IStep<I>> extends
		AbstractFragment {

	private IGame<I, SC, ST> game;
	private ST step;
	private SC score;

	public IGame<I, SC, ST> getGame() {
		if (game == null) {
			game = createGame();
		}
		return game;
	}

	public ST getStep() {
		if (step == null) {
			updateStep();
		}
		return step;
	}
	
	public void updateStep() {
		step = getGame().generateStep();
	}

	@SuppressWarnings("unchecked")
	public SC getScore() {
		if (score == null) {
			// The cast is unchecked; createScore must return an instance of SC or callers fail
			// later with ClassCastException.
			score = (SC) createScore();
		}
		return score;
	}
	
	public void updateScore(int value) {
		getScore().updateValue(value);
	}
	
	private String getFormatScore(long value) {
		return String.valueOf(value);
	}

	public abstract IGame<I, SC, ST> createGame();

	public abstract IScore<?> createScore();

}
