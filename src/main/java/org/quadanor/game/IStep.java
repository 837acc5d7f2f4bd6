package org.quadanor.game;

/**
 * A set of subjects plus the answer expected for them.
 */
public interface IStep<T> extends ISubjects<T> {

    T getAnswer();
}
