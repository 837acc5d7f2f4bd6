package org.quadanor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.quadanor.R;

/**
 * End-of-round dialog with two buttons. Cancelling it, for example with back, finishes the hosting
 * activity.
 */
public class ResultDialog extends DialogFragment {

    private String title;

    private Button replayButton;
    private Button quitButton;

    public ResultDialog setTitle(String title) {
        this.title = title;

        updateTitle();

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_result, container);
        updateComponent(view);

        updateTitle();
        initQuitListener();
        initReplayListener();

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // getActivity() is null once the fragment is detached, so this relies on cancel happening
        // while attached.
        getActivity().finish();
    }

    private void initQuitListener() {
        if (quitButton != null) {

            // The activity is captured now, so the listener keeps the activity that was attached
            // when the view was built.
            quitButton.setOnClickListener(new OnQuitClickListener(getActivity()));
        }
    }

    private void initReplayListener() {
        if (replayButton != null) {

            // This listener dismisses the dialog and recreates the activity.
            replayButton.setOnClickListener(new OnReplayClickListener(getActivity()));
        }
    }


    private void updateComponent(View view) {
        quitButton = (Button) view.findViewById(R.id.ResultQuitButton);
        replayButton = (Button) view.findViewById(R.id.ResultRestartButton);
    }

    private void updateTitle() {
        // getDialog() is null before onCreateDialog, so an early call only stores the title.
        if (getDialog() != null) {
            getDialog().setTitle(title);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ResultDialogAnimation;
        return dialog;
    }


    /**
     * Dismisses the dialog, then finishes the captured activity.
     */
    class OnQuitClickListener implements View.OnClickListener {

        private final Activity activity;

        public OnQuitClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            activity.finish();
        }
    }

    /**
     * Dismisses the dialog, then recreates the captured activity, which restarts it with a fresh
     * instance.
     */
    class OnReplayClickListener implements View.OnClickListener {

        private final Activity activity;

        public OnReplayClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            activity.recreate();
        }
    }
}
