/*
 * Wraps every screen's layout in a shared frame and switches between three exclusive states,
 * loading, error and content, by visibility alone. setContentView must run first: it builds the
 * frame, finds the views every other method uses and starts in loading. Error taps, menu taps and
 * prompt answers come back through overridable hooks (onRefresh, onClickMyMenu,
 * onClickPromptButton), which do nothing here. Rx subscriptions and the open prompt are released
 * in onDestroy.
 */
package com.rallemex.bottlelib.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen frame: a title bar (support Toolbar with a centred title), the screen's own layout
 * (inflated with data binding into {@link #bindingView}), a loading view and an error view
 * (tap to retry). A new screen starts in the loading state; subclasses call showContentView().
 * When the launching intent has a non-empty "MP4Url" extra, the bar shows a tutorial item that
 * calls {@link #onClickMyMenu(String)} with that URL.
 */
public class BaseActivity<SV extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Id of the tutorial menu item, compared in onOptionsItemSelected.
     */
    private static final int MENU_TUTORIAL = 0x4d50;

    /**
     * Binding of the subclass layout; null until setContentView runs.
     */
    protected SV bindingView;

    private Toolbar toolBar;
    private TextView tvTitle;
    private View llLoading;
    private View llError;
    private TextView tvError;
    /**
     * Value passed to showError, held until the error view is tapped and then handed to onRefresh.
     */
    private boolean errorCanRetry;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Last prompt shown, kept so a new prompt can close it and onDestroy can dismiss it.
     */
    private AlertDialog promptDialog;

    @Override
    public void setContentView(int layoutResID) {
        View base = getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout container = (FrameLayout) base.findViewById(R.id.bottlelib_container);
        // The subclass layout is inflated into the frame's container without attaching, then
        // forced to fill the container whatever its own root sizes say.
        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, container, false);
        bindingView.getRoot().setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(bindingView.getRoot());
        super.setContentView(base);

        toolBar = (Toolbar) findViewById(R.id.bottlelib_toolbar);
        tvTitle = (TextView) findViewById(R.id.bottlelib_title);
        llLoading = findViewById(R.id.bottlelib_loading);
        llError = findViewById(R.id.bottlelib_error);
        tvError = (TextView) findViewById(R.id.bottlelib_error_text);
        // The Toolbar becomes the action bar so the options menu and the up arrow appear on it;
        // its built-in title is turned off because tvTitle draws the centred one.
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The navigation arrow behaves like the system Back key.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A tap switches to loading first and then calls onRefresh with the flag saved by
        // showError, so the hook runs with the loading view already up.
        llError.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoading();
                onRefresh(errorCanRetry);
            }
        });
        // Every screen starts in loading; its content stays hidden until the subclass calls
        // showContentView.
        showLoading();
    }

    /**
     * Shows the title bar.
     *
     * @param title        centred title
     * @param showBack     show the back arrow (false on root screens)
     * @param showTitleBar keep the title bar visible
     * @param bgIsDrawable true: bgResOrColor is a drawable id; false: a colour value
     * @param bgResOrColor background of the bar
     * @param darkText     dark title, arrow and status-bar text (for light bars)
     */
    protected void setMidTitle(String title, boolean showBack, boolean showTitleBar, boolean bgIsDrawable,
                               int bgResOrColor, boolean darkText) {
        tvTitle.setText(title);
        toolBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        // Only a colour background also tints the status bar (Lollipop and up); a drawable id is
        // not a colour, so in that case the status bar is left as it is.
        if (bgIsDrawable) {
            toolBar.setBackgroundResource(bgResOrColor);
        } else {
            toolBar.setBackgroundColor(bgResOrColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(bgResOrColor);
            }
        }
        // One colour drives both the title and the back arrow: colorTextBlack for dark text,
        // colorWhite otherwise.
        int textColor = ContextCompat.getColor(this, darkText ? R.color.colorTextBlack : R.color.colorWhite);
        tvTitle.setTextColor(textColor);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        Drawable navigation = toolBar.getNavigationIcon();
        // The icon is mutated before the filter so the tint does not spread to other users of the
        // same drawable.
        if (navigation != null) {
            navigation.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
        // The light-status-bar flag exists from Marshmallow on; it is only ever added, so a later
        // call with darkText false leaves it set.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sets the centred title; a null title hides the title bar (the screen draws its own header).
     * The flag (true on tablet screens, false on phone ones) changes nothing here.
     */
    protected void setTitle(String title, boolean flag) {
        // A null title hides the whole bar, and any non-null title makes it visible again.
        if (title == null) {
            toolBar.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            toolBar.setVisibility(View.VISIBLE);
        }
    }

    protected Toolbar getToolBar() {
        return toolBar;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item appears only when the launching intent carries a non-empty MP4Url; an empty
        // string and a missing extra both hide it.
        if (!TextUtils.isEmpty(getMp4Url())) {
            menu.add(Menu.NONE, MENU_TUTORIAL, Menu.NONE, R.string.bottlelib_tutorial)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tutorial item is consumed here; every other item, including home, goes to the
        // superclass.
        if (item.getItemId() == MENU_TUTORIAL) {
            onClickMyMenu(getMp4Url());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String getMp4Url() {
        return getIntent() == null ? null : getIntent().getStringExtra("MP4Url");
    }

    /** The tutorial item was tapped; url is the intent's "MP4Url". */
    protected void onClickMyMenu(String url) {
    }

    /**
     * These three and showError each make exactly one of loading, error and content visible; they
     * need setContentView to have run, since the views are null before it.
     */
    protected void showLoading() {
        setState(View.VISIBLE, View.GONE, View.GONE);
    }

    protected void showContentView() {
        setState(View.GONE, View.GONE, View.VISIBLE);
    }

    /** Shows msg in the error view; tapping it calls onRefresh(canRetry). */
    protected void showError(String msg, boolean canRetry) {
        // Stored before the view is shown, so the tap handler passes this call's value, not an
        // earlier one.
        errorCanRetry = canRetry;
        tvError.setText(msg);
        setState(View.GONE, View.VISIBLE, View.GONE);
    }

    private void setState(int loading, int error, int content) {
        llLoading.setVisibility(loading);
        llError.setVisibility(error);
        bindingView.getRoot().setVisibility(content);
    }

    /** The error view was tapped; canRetry is the value given to showError. */
    protected void onRefresh(boolean canRetry) {
    }

    /**
     * Confirmation dialog; the answer goes to onClickPromptButton (true = confirm).
     *
     * @param showCancel also offer a cancel button
     */
    protected void showPromptDialog(String msg, boolean showCancel) {
        // Each call replaces the previous prompt, which PromptDialog.show closes first.
        promptDialog = PromptDialog.show(this, promptDialog, msg, showCancel, this::onClickPromptButton);
    }

    protected void onClickPromptButton(boolean confirmed) {
    }

    /** Keeps the subscription until removeSubscription() or the screen is destroyed. */
    protected void addSubscription(Subscription s) {
        // Created lazily, and again after removeSubscription, because an unsubscribed
        // CompositeSubscription unsubscribes anything added to it later at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /** Unsubscribes everything added so far. */
    protected void removeSubscription() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        // Nulled even when empty so the next addSubscription starts a fresh container.
        mCompositeSubscription = null;
    }

    @Override
    protected void onDestroy() {
        // The prompt is closed before the window goes away, and pending Rx work is unsubscribed so
        // it cannot call back into a destroyed screen.
        PromptDialog.dismiss(promptDialog);
        removeSubscription();
        super.onDestroy();
    }
}
