package org.quadanor.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs action trees in order, reporting progress as a fraction from 0 to 1 and stopping as soon as
 * the listener declines to continue.
 */
public class ActionProcessor {

    /**
     * Mutable holder so the running progress total is shared across the recursive calls.
     */
    private static class ProgressValue {
        private float value;

        ProgressValue(final float pValue) {
            this.value = pValue;
        }
    };

    public static boolean execute(final IAction pAction) {
        return execute(pAction, null);
    }

    public static boolean execute(final IAction pAction, final IActionListener listener) {
        final List<IAction> actions = new ArrayList<IAction>();
        actions.add(pAction);
        return execute(actions, listener);
    }

    public static boolean execute(final IAction[] pActions) {
        return execute(Arrays.asList(pActions), null);
    }

    public static boolean execute(final IAction[] pActions, final IActionListener listener) {
        return execute(Arrays.asList(pActions), listener);
    }

    public static boolean execute(final List<IAction> pActions) {
        return execute(pActions, null);
    }

    /**
     * onStart and onEnd are always called once each when a listener is given, even if processing
     * stops early.
     */
    public static boolean execute(final List<IAction> pActions, final IActionListener listener) {

        if (listener != null) {
            listener.onStart();
        }

        final boolean isSuccess = execute(listener, pActions, 1F, new ProgressValue(0));

        if (listener != null) {
            listener.onEnd();
        }

        return isSuccess;
    }

    private static boolean execute(final IActionListener listener, final List<IAction> pActions, final float progressMax, final ProgressValue progressValue) {

        // An empty or null list counts as success, so a parent with no children is not treated as
        // stopped.
        if (pActions == null || pActions.size() == 0) {
            return true;
        }

        boolean isProcessResuming = false;

        // Each action gets an equal share of this level's range, e.g. 1 split over 4 actions gives
        // 0.25 each.
        final float progressBase = progressMax / pActions.size();

        for (final IAction action : pActions) {
            Exception exception = null;
            try {
                action.execute();
            } catch (Exception ex) {
                exception = ex;
            }

            // With no listener, a failed action stops the whole run because postExecute then
            // returns false.
            isProcessResuming = postExecute(listener, action, progressBase, progressValue, exception);

            if (!isProcessResuming) {
                break;
            }
        }

        return isProcessResuming;
    }

    private static boolean postExecute(final IActionListener pListener, final IAction pAction,
                                       final float pProgressMax, final ProgressValue pProgress,
                                       final Exception pException) {
        boolean isProcessResuming = false;
        if (pException != null) {
            if (pListener != null) {
                isProcessResuming = pListener.onError(pAction, pException);
            }
        } else {
            float progressStepSize = pProgressMax;
            final boolean hasChildren = pAction.hasChildren();

            if (hasChildren) {
                // A parent with children takes one slot alongside them, e.g. a 0.25 share with 3
                // children gives the parent 0.0625 and leaves 0.1875 for the children.
                progressStepSize = pProgressMax / (pAction.getChildren().size() + 1);
            }

            isProcessResuming = onSuccess(pListener, pAction, pProgress, progressStepSize);

            // Children run only after the parent succeeded and the listener asked to continue;
            // their result does not change this return value.
            if (isProcessResuming && hasChildren) {
                //Como ja foi somado a progressStepSize a pAction.getChildren().size() + 1 somamos também no execut como se eu fui processado
                execute(pListener, pAction.getChildren(), pProgressMax - progressStepSize, pProgress);
            }
        }

        return isProcessResuming;
    }

    private static boolean onSuccess(final IActionListener listener, final IAction action, final ProgressValue progress, final float progressStepSize) {
        // The total is capped at 1 only when reported, because float division can push the sum
        // slightly past 1.
        progress.value += progressStepSize;

        // Without a listener every success continues the run.
        return listener != null ? listener.onSuccess(action, progress.value > 1 ? 1 : progress.value) : true;
    }

}
