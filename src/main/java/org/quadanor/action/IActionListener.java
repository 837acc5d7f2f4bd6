package org.quadanor.action;

/**
 * Returning false from onSuccess or onError stops the remaining actions.
 */
public interface IActionListener {

    boolean onSuccess(final IAction pAction, float pProgress);

    void onEnd();

    void onStart();

    boolean onError(final IAction pAction, Exception pException);

}
