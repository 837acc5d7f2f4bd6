package org.quadanor.game.impl;

import java.util.List;

import org.quadanor.game.IStep;

public class Step<T> extends Subjects<T> implements IStep<T>{

    private final T answer;

    /**
     * The answer is stored as given and is not checked against the subjects.
     */
    public Step(List<T> subjects, T answer) {
        super(subjects);
        this.answer = answer;
    }

    @Override
    public T getAnswer() {
        return answer;
    }

}
