package org.quadanor.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.MenuItem;

import org.quadanor.R;
import org.quadanor.manager.ContextManager;

@SuppressWarnings("deprecation")
public class ShareHelper {

    public static final String TYPE_ALL = "*/*";
    public static final String TYPE_TEXT = "text/plain";
    public static final String TYPE_IMAGE = "image/*";
    public static final String TYPE_IMAGE_EXTENSION = "png";

    /**
     * The format strings receive the package name, so the same resources work for any application
     * id.
     */
    public static String getApplicationUrl() {
        return ContextManager.getString(R.string.ApplicationUrl, ContextManager.getPackageName());
    }

    public static String getApplicationMarket() {
        return ContextManager.getString(R.string.ApplicationMarket, ContextManager.getPackageName());
    }

    public static String getDeveloperUrl() {
        return ContextManager.getString(R.string.DevelopperUrl, ContextManager.getPackageName());
    }

    public static String getDeveloperMarket() {
        return ContextManager.getString(R.string.DevelopperMarket, ContextManager.getPackageName());
    }

    public static String getShareSubject() {
        return getShareSubject(ContextManager.getString(R.string.AppName));
    }

    public static String getShareSubject(final String appName) {
        return ContextManager.getString(R.string.ShareSubject, appName);
    }

    public static String getShareText() {
        return getShareText(ContextManager.getString(R.string.AppName));
    }

    public static String getShareText(final String appName) {
        return ContextManager.getString(R.string.ShareText, appName, getApplicationUrl());
    }

    public static String getShareScore(final double score) {
        return getShareScore(ContextManager.getString(R.string.AppName), score);
    }

    public static String getShareScore(final String appName, final double score) {
        return ContextManager.getString(R.string.ShareScore, appName, score, getApplicationUrl());
    }

    public static String getShareItem(final String item) {
        return getShareItem(ContextManager.getString(R.string.AppName), item);
    }

    /**
     * Note the argument order here: item comes before appName, unlike the other share texts.
     */
    public static String getShareItem(final String appName, final String item) {
        return ContextManager.getString(R.string.ShareItem, item, appName, getApplicationUrl());
    }

    public static void showDeveloper(final Activity activity) {
        ShareHelper.startAction(activity, ShareHelper.getDeveloperMarket(), ShareHelper.getDeveloperUrl());
    }

    public static void showApplication(final Activity activity) {
        ShareHelper.startAction(activity, ShareHelper.getApplicationMarket(), ShareHelper.getApplicationUrl());
    }

    /**
     * Tries the market link first; if no activity can handle it, falls back to the plain URL. A
     * failure on the fallback is not caught and propagates to the caller.
     */
    public static void startAction(final Activity activity, final String market, final String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Returns null when item is null; the cast fails if the item's action provider is not a
     * ShareActionProvider.
     */
    public static ShareActionProvider updateShareActionProvider(final MenuItem item, final Intent intent) {
        ShareActionProvider shareActionProvider = null;
        if (item != null) {
            shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
            updateShareActionProvider(shareActionProvider, intent);
        }
        return shareActionProvider;
    }

    public static ShareActionProvider updateShareActionProvider(final ShareActionProvider provider, final Intent intent) {
        // A null intent leaves any intent already set on the provider unchanged.
        if (provider != null && intent != null) {
            provider.setShareIntent(intent);
        }
        return provider;
    }

    public static Intent createShareIntent(final String action, final String type, final String subject, final String text) {
        final Intent intent = new Intent(action);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return intent;
    }

}
