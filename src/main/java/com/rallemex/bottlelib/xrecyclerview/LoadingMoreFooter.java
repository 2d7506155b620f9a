/*
 * Last row of the list: a spinner and loading text, or the no-more hint, and GONE in
 * STATE_COMPLETE. The constructor sets STATE_COMPLETE, so a new footer starts hidden.
 */
package com.rallemex.bottlelib.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Last row of XRecyclerView: a spinner while the next page loads, the no-more hint once the
 * list is complete, hidden otherwise.
 */
public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final ProgressBar progressBar;
    private final TextView text;
    private String noMoreHint = "没有更多了";
    private int progressStyle;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp of top and bottom padding; the spinner is twice that, 24 dp square.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        text = new TextView(context);
        addView(text);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    /** Style number of the loading animation; this footer shows a plain spinner for every style. */
    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    public void setNoMoreHint(String noMoreHint) {
        this.noMoreHint = noMoreHint;
    }

    public String getNoMoreHint() {
        return noMoreHint;
    }

    public void setState(int state) {
        // Any value other than LOADING or NOMORE hides the footer. The hint is read here, so a
        // hint set later with setNoMoreHint shows only at the next setState with NOMORE.
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                text.setText("正在加载...");
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE:
                progressBar.setVisibility(GONE);
                // The spinner is hidden so only the hint shows.
                text.setText(noMoreHint);
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
