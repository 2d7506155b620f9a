/*
 * Draws the pull-to-refresh row: an arrow or a spinner beside a status text and an optional
 * last-refresh time. Its visible height is kept in its layout params and starts at 0.
 * XRecyclerView grows it through onMove while the finger pulls, asks releaseAction on lift, and
 * calls refreshComplete when loading ends. The state moves from NORMAL to RELEASE_TO_REFRESH once
 * pulled past full height, to REFRESHING on release, then through DONE back to NORMAL, and the
 * status text follows each state.
 */
package com.rallemex.bottlelib.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh header of XRecyclerView: first row of the list, zero high until pulled.
 */
public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final ImageView arrow;
    private final ProgressBar progressBar;
    private final TextView status;
    private final TextView time;
    private final int measuredHeight;
    private int state = STATE_NORMAL;
    private int progressStyle;
    private boolean refreshTimeVisible;
    private Date lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Full height is 60 dp, e.g. 180 px at density 3. The arrow and spinner take half of that
        // (90 px), and the text column sits a quarter (45 px) to their right.
        measuredHeight = (int) (60 * getResources().getDisplayMetrics().density);
        arrow = new ImageView(context);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        int size = measuredHeight / 2;
        addView(arrow, new LayoutParams(size, size));
        addView(progressBar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        status = new TextView(context);
        status.setText("下拉刷新");
        time = new TextView(context);
        time.setVisibility(GONE);
        texts.addView(status);
        texts.addView(time);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = size / 2;
        addView(texts, textParams);
        // Height 0 hides the row until it is pulled; getVisibleHeight and setVisibleHeight rely on
        // these params existing.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    /** Style number of the refreshing animation; this header shows a plain spinner for every style. */
    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    /** Shows the time of the last completed refresh under the status text. */
    public void setRefreshTimeVisible(boolean visible) {
        refreshTimeVisible = visible;
        time.setVisibility(visible && lastRefreshTime != null ? VISIBLE : GONE);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // A repeat of the current state does nothing, so onMove can call this on every move
        // without redoing the views.
        if (state == this.state) {
            return;
        }
        switch (state) {
            case STATE_REFRESHING:
                arrow.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                status.setText("正在刷新...");
                // Refreshing also snaps the row to full height, which is what lets
                // XRecyclerView.refresh show the header without a pull.
                setVisibleHeight(measuredHeight);
                break;
            case STATE_DONE:
                arrow.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                status.setText("刷新完成");
                break;
            case STATE_RELEASE_TO_REFRESH:
                arrow.setVisibility(VISIBLE);
                arrow.setRotation(180);
                progressBar.setVisibility(GONE);
                status.setText("释放立即刷新");
                break;
            default:
                arrow.setVisibility(VISIBLE);
                arrow.setRotation(0);
                progressBar.setVisibility(GONE);
                status.setText("下拉刷新");
                break;
        }
        this.state = state;
    }

    public void refreshComplete() {
        lastRefreshTime = new Date();
        time.setText("上次更新时间：" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lastRefreshTime));
        // Checks the time's visibility again now that a time exists, keeping the caller's choice.
        setRefreshTimeVisible(refreshTimeVisible);
        // The row collapses in this same call and the state ends at NORMAL, so the next pull
        // starts from the plain arrow.
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Never below 0, so an upward drag larger than the shown height just closes the row.
        params.height = Math.max(0, height);
        setLayoutParams(params);
    }

    /** Follows a pull of delta pixels while the list is at its top. */
    public void onMove(float delta) {
        // Upward moves are ignored while the row is closed, so normal scrolling is unaffected.
        // Example with full height 180: at 170, a 20 px pull gives 190 and RELEASE_TO_REFRESH, and
        // going back to 170 returns NORMAL. While refreshing, the height still follows the finger
        // but the state stays.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > measuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** Ends a pull; returns true when the pull went far enough to start a refresh. */
    public boolean releaseAction() {
        boolean refresh = false;
        // Only a row pulled past full height from NORMAL or RELEASE_TO_REFRESH starts a refresh; a
        // refresh already running returns false.
        if (getVisibleHeight() > measuredHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        // Snaps to full height while refreshing, otherwise closes the row.
        setVisibleHeight(state == STATE_REFRESHING ? measuredHeight : 0);
        return refresh;
    }
}
