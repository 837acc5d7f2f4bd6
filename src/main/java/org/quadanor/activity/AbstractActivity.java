package org.quadanor.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.quadanor.helper.LogHelper;
import org.quadanor.helper.ShareHelper;

/**
 * Base screen whose toolbar, banner, drawer and menu are turned on by subclasses returning view
 * ids greater than zero; 0 means the feature is off.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;

    private ShareActionProvider shareActionProvider;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the init calls, since each looks up its views by id.
        setContentView(getContentViewId());
        initToolBar();
        initBanner();
        initDrawer();
    }

    protected abstract int getContentViewId();

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // Syncing after onCreate lets the drawer icon match a drawer state restored from the saved
        // instance.
        super.onPostCreate(savedInstanceState);
        if (this.actionBarDrawerToggle != null) {
            this.actionBarDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.actionBarDrawerToggle != null) {
            this.actionBarDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    protected void initToolBar() {
        if (isToolbarAvailable() && getToolbarViewId() > 0) {
            final Toolbar toolbar = (Toolbar) findViewById(getToolbarViewId());
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled());
                    getSupportActionBar().setHomeButtonEnabled(isHomeButtonEnabled());
                }

                if (isHomeButtonFinish()) {
                    toolbar.setNavigationOnClickListener(new ActivityNavigationOnClickListener());
                }
            }
        }
    }

    /**
     * Ad loading failures are logged and never stop the activity from opening.
     */
    protected void initBanner() {
        try {
            if (getBannerViewId() > 0) {
                final AdView banner = (AdView) findViewById(getBannerViewId());
                if (banner != null) {
                    final AdRequest request = new AdRequest.Builder()
                            .build();
                    banner.loadAd(request);
                }
            }
        } catch (Exception pException) {
            LogHelper.e(pException);
        }
    }

    protected void initDrawer() {
        try {
            if (getDrawerViewId() > 0) {
                this.drawerLayout = (DrawerLayout) findViewById(getDrawerViewId());
                if (this.drawerLayout != null) {
                    // Zero is passed for both accessibility description strings.
                    this.actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, 0, 0);
                    this.drawerLayout.setDrawerListener(this.actionBarDrawerToggle);
                }
            }
        } catch (Exception pException) {
            LogHelper.e(pException);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The drawer toggle gets first chance to consume the home click before normal menu
        // handling.
        return (this.actionBarDrawerToggle != null && this.actionBarDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final int menuId = getMenuId();
        if (menuId > 0) {
            getMenuInflater().inflate(menuId, menu);

            final int shareId = getShareId();

            if (shareId > 0) {
                final MenuItem shareItem = menu.findItem(shareId);
                Intent shareIntent = getShareIntent();

                if (shareIntent != null) {
                    // Without a share intent at menu creation no provider is kept, so later
                    // updateShareActionProvider calls do nothing.
                    this.shareActionProvider = ShareHelper.updateShareActionProvider(shareItem, shareIntent);
                }
            }

        }
        // Always true so the menu is shown even when no menu id is given.
        return true;
    }

    public void updateShareActionProvider(final Intent pIntent) {
        if (this.shareActionProvider != null) {
            this.shareActionProvider.setShareIntent(pIntent);
        }
    }

    /**
     * Fecha todas as gavetas abertas
     */
    protected void closeDrawers() {
        if (this.drawerLayout != null) {
            this.drawerLayout.closeDrawers();
        }
    }

    protected Intent getShareIntent() {
        return null;
    }

    protected int getMenuId() {
        return 0;
    }

    protected int getShareId() {
        return 0;
    }

    protected int getToolbarViewId() {
        return 0;
    }

    protected boolean isToolbarAvailable() {
        return true;
    }

    protected boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    protected boolean isHomeButtonFinish() {
        return false;
    }

    protected boolean isHomeButtonEnabled() {
        return true;
    }

    protected int getBannerViewId() {
        return 0;
    }

    protected int getDrawerViewId() {
        return 0;
    }

    public void openDrawer(int pGravity) {
        if (this.drawerLayout != null) {
            this.drawerLayout.openDrawer(pGravity);
        }
    }

    /**
     * The home button only finishes the activity when there is no drawer; with a drawer the click
     * goes, as the home item, to onOptionsItemSelected and so to the toggle, since this listener
     * replaces the toolbar's own.
     */
    private class ActivityNavigationOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (AbstractActivity.this.drawerLayout == null) {
                AbstractActivity.this.finish();
            } else {
                AbstractActivity.this.onOptionsItemSelected(new ActionMenuItem(v.getContext(), 0, android.R.id.home, 0, 0, null));
            }
        }
    }
}
