package org.quadanor.game.impl;

import java.util.List;

import org.quadanor.game.IGame;
import org.quadanor.game.IGenerateStepStrategy;
import org.quadanor.game.IScore;
import org.quadanor.game.IStep;
import org.quadanor.game.impl.strategy.DefaultGenerateStepStrategy;

/**
 * Default game that draws steps from its own subject list, using DefaultGenerateStepStrategy
 * unless another strategy is set.
 */
public class Game<T, S extends IScore<T>, P extends IStep<T>> extends Subjects<T> implements
        IGame<T, S, P> {

    private S score;
    private IGenerateStepStrategy<T, List<T>, P> generateStepStrategy;
    private int type;

    public Game(List<T> subjects, int stepSize) {
        super(subjects);
        // The Subjects constructor has already shuffled the list, so this is a second shuffle of
        // the same list.
        shuffle();
        setGenerateStepStrategy(new DefaultGenerateStepStrategy<>(stepSize));
    }

    @Override
    public P generateStep() {
        // The strategy receives the live subject list, not a copy.
        return generateStepStrategy.execute(getSubjects());
    }

    @Override
    public S getScore() {
        return score;
    }

    @Override
    public void setScore(S score) {
        this.score = score;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <IN extends List<T>> void setGenerateStepStrategy(
            IGenerateStepStrategy<T, IN, P> generateStepStrategy) {
        // The unchecked cast lets one field hold a strategy for any List subtype. A strategy that
        // needs a narrower list type fails at execute time.
        this.generateStepStrategy = (IGenerateStepStrategy<T, List<T>, P>) generateStepStrategy;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
