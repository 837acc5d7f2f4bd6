package org.quadanor.game;

import java.util.List;

/**
 * A game is the pool of subjects that steps are drawn from, plus a score and a type.
 */
public interface IGame<T, S extends IScore<T>, P extends IStep<T>> extends ISubjects<T> {

    /**
     * Each call delegates to the current strategy and can return a new step.
     */
    P generateStep();

    S getScore();

    void setScore(S score);

    <L extends List<T>> void setGenerateStepStrategy(
            IGenerateStepStrategy<T, L, P> generateStepStrategy);

    int getType();

    void setType(int type);
}
