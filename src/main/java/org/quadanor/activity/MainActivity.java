package org.quadanor.activity;

import android.content.Intent;
import android.view.MenuItem;

import org.quadanor.R;
import org.quadanor.helper.ShareHelper;

/**
 * Adds a banner, developer and review menu actions, and sharing to AbstractActivity.
 */
public abstract class MainActivity extends AbstractActivity {

    @Override
    protected int getBannerViewId() {
        return R.id.AdView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem pItem) {
        boolean consume = true;
        final int searchActionId = getSearchActionId();
        final int reviewActionId = getReviewActionId();

        // The id checks run before the superclass, so these items are handled without reaching the
        // drawer toggle.
        if (searchActionId > 0 && pItem.getItemId() == searchActionId) {
            ShareHelper.showDeveloper(this);
        } else if (reviewActionId > 0 && pItem.getItemId() == reviewActionId) {
            ShareHelper.showApplication(this);
        } else {
            consume = super.onOptionsItemSelected(pItem);
        }


        return consume;
    }

    protected int getReviewActionId() {
        return R.id.ReviewAction;
    }

    protected int getSearchActionId() {
        return R.id.SearchAction;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The share intent is rebuilt on each resume so a changed text or subject reaches the
        // provider.
        updateShareActionProvider(getShareIntent());
    }

    @Override
    protected Intent getShareIntent() {
        final String text = ShareHelper.getShareText();
        final String subject = ShareHelper.getShareSubject();

        return ShareHelper.createShareIntent(Intent.ACTION_SEND, "*/*", subject, text);
    }

}
