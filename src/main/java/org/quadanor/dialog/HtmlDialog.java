package org.quadanor.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.quadanor.R;
import org.quadanor.helper.ScreenHelper;

/**
 * Shows a URL in a WebView inside a dialog. Title and URL may be set before or after the view
 * exists; each setter applies its value at once if it can, and onCreateView reapplies both.
 */
public class HtmlDialog extends DialogFragment {

    private String title;
    private String url;

    private WebView webView;
    private Button quitButton;

    /**
     * Before the dialog exists this only stores the title; onCreateView applies it later.
     */
    public HtmlDialog setTitle(String title) {
        this.title = title;

        updateTitle();

        return this;
    }

    /**
     * Before the view is inflated this only stores the URL; onCreateView loads it once the WebView
     * is found.
     */
    public HtmlDialog setUrl(String url) {
        this.url = url;

        updateUrl();

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields must be assigned before the updates below, because those updates do
        // nothing while the fields are null.
        View view = inflater.inflate(R.layout.dialog_html, container);
        updateComponent(view);

        updateTitle();
        updateUrl();
        initQuitListener();

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Also dismisses the fragment when the dialog is cancelled.
        dismiss();
    }

    private void initQuitListener() {
        // A layout without the quit button is tolerated; no listener is set.
        if (quitButton != null) {

            quitButton.setOnClickListener(new OnCloseOnClickListener());
        }
    }


    private void updateComponent(View view) {
        webView = (WebView) view.findViewById(R.id.ResultWebView);
        quitButton = (Button) view.findViewById(R.id.ResultQuitButton);
    }

    private void updateTitle() {
        // getDialog() is null until the dialog is created, so an early call only stores the title.
        if (getDialog() != null) {
            getDialog().setTitle(title);
        }
    }

    private void updateUrl() {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.HtmlDialogAnimation;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to the values from ScreenHelper instead of wrapping the content; set
        // here, since a floating window goes back to wrapping when its content is set.
        getDialog().getWindow().setLayout(ScreenHelper.getWidth(), ScreenHelper.getHeight());
    }


    class OnCloseOnClickListener implements View.OnClickListener {

        public OnCloseOnClickListener() {
        }

        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
