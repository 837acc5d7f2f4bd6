package org.quadanor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.fragment.AbstractDuelFragment;
import org.quadanor.fragment.AbstractGameFragment;
import org.quadanor.game.impl.Game;
import org.quadanor.game.impl.Score;
import org.quadanor.game.impl.Step;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static List<String> subjects() {
		return new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f"));
	}

	@Test
	public void stepsTakeEachSubjectInTurnAsTheAnswerFirstAmongDistinctOthers() {
		// Six subjects and four choices per step.
		Game<String, Score<String>, Step<String>> game = new Game<>(subjects(), 4);
		// Step n's answer is subject n. Each step holds four distinct subjects from the list, the
		// answer among them.
		for (int index = 0; index < 6; index++) {
			Step<String> step = game.generateStep();
			assertEquals(game.getSubject(index), step.getAnswer());
			assertTrue(step.getSubjects().contains(step.getAnswer()));
			assertEquals(4, new HashSet<>(step.getSubjects()).size());
			assertTrue(subjects().containsAll(step.getSubjects()));
		}
		Step<String> fixed = new Step<>(new ArrayList<>(Arrays.asList("x", "y")), "z");
		// A custom strategy replaces generation, and its step is returned as it is.
		game.<List<String>>setGenerateStepStrategy(list -> fixed);
		assertSame(fixed, game.generateStep());
		assertEquals("z", fixed.getAnswer());
	}

	@Test
	public void scoresAddUpAndSortHighestFirst() {
		// Score(1) starts at 1 and the default starts at 0. Updates add up, so 5 + 2 = 7.
		Score<Score<?>> low = new Score<>(1);
		Score<Score<?>> high = new Score<>();
		high.updateValue(5);
		high.updateValue(2);
		assertEquals(7, high.getValue());
		assertEquals("", high.getPlayer().getId());
		List<Score<?>> scores = new ArrayList<>(Arrays.asList(low, high));
		// compareTo orders the higher value first, and equal values compare as 0.
		Collections.sort(scores, (left, right) -> ((Score) left).compareTo(right));
		assertEquals(Arrays.asList(high, low), scores);
		assertEquals(0, high.compareTo(new Score<>(7)));
	}

	/**
	 * Counts createGame calls to show that the fragment creates its game lazily, only once.
	 */
	static class Solo extends AbstractGameFragment<String, Score<String>, Step<String>> {
		int games;

		public IGame<String, Score<String>, Step<String>> createGame() {
			games++;
			return new Game<>(subjects(), 3);
		}

		public IScore<?> createScore() {
			return new Score<String>();
		}
	}

	static class Duel extends AbstractDuelFragment<String, Score<String>, Step<String>> {
		Duel() {
			// Two players give score indices 0 and 1. Index 2 returns null.
			super(2);
		}

		public IGame<String, Score<String>, Step<String>> createGame() {
			return new Game<>(subjects(), 3);
		}

		public IScore<?> createScore() {
			return new Score<String>();
		}
	}

	@Test
	public void gameFragmentsCreateTheGameOnceAndKeepStepsAndScores() {
		Solo solo = new Solo();
		// getStep is lazy and cached until updateStep. The second step answers subject 1.
		Step<String> first = solo.getStep();
		assertSame(first, solo.getStep());
		solo.updateStep();
		assertNotSame(first, solo.getStep());
		assertEquals(solo.getGame().getSubject(1), solo.getStep().getAnswer());
		assertEquals(1, solo.games);
		solo.updateScore(3);
		solo.updateScore(4);
		assertEquals(7, solo.getScore().getValue());

		Duel duel = new Duel();
		duel.updateScore(1, 5);
		assertEquals(0, duel.getScore(0).getValue());
		assertEquals(5, duel.getScore(1).getValue());
		assertNull(duel.getScore(2));
		assertEquals(duel.getGame().getSubject(0), duel.getStep().getAnswer());
	}
}
