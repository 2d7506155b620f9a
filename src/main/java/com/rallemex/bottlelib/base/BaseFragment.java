/*
 * Gives a fragment the same loading/error/content frame as BaseActivity, built in onCreateView
 * around the layout id that setContent returns. Unlike the activity, retry is turned on or off by
 * making the error view clickable. State calls made before the view exists are ignored.
 * Subscriptions and the prompt are released in onDestroy, not onDestroyView.
 */
package com.rallemex.bottlelib.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment frame: the layout of {@link #setContent()} (inflated with data binding into
 * {@link #bindingView}), a loading view and an error view (tap to retry). Starts loading;
 * subclasses call showContentView().
 */
public abstract class BaseFragment<SV extends ViewDataBinding> extends Fragment {

    protected SV bindingView;

    private View llLoading;
    private View llError;
    private TextView tvError;
    private CompositeSubscription mCompositeSubscription;
    private AlertDialog promptDialog;

    /** Layout of the fragment's content. */
    public abstract int setContent();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached; the fragment
        // manager attaches the returned view.
        View base = inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout frame = (FrameLayout) base.findViewById(R.id.bottlelib_container);
        // setContent is called here once per view creation, so it must return a layout that data
        // binding can inflate.
        bindingView = DataBindingUtil.inflate(inflater, setContent(), frame, false);
        bindingView.getRoot().setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(bindingView.getRoot());
        llLoading = base.findViewById(R.id.bottlelib_loading);
        llError = base.findViewById(R.id.bottlelib_error);
        tvError = (TextView) base.findViewById(R.id.bottlelib_error_text);
        // A tap shows loading first, then calls onRefresh.
        llError.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoading();
                onRefresh();
            }
        });
        // Starts in loading until the subclass calls showContentView.
        showLoading();
        return base;
    }

    protected void showLoading() {
        setState(View.VISIBLE, View.GONE, View.GONE);
    }

    protected void showContentView() {
        setState(View.GONE, View.GONE, View.VISIBLE);
    }

    /** Shows msg in the error view; if canRetry, tapping it calls onRefresh(). */
    protected void showError(String msg, boolean canRetry) {
        tvError.setText(msg);
        // With canRetry false the view ignores taps; each showError call sets this again, so a
        // later call with true re-enables retry.
        llError.setClickable(canRetry);
        setState(View.GONE, View.VISIBLE, View.GONE);
    }

    private void setState(int loading, int error, int content) {
        // Before onCreateView the views are null, so early state calls do nothing rather than
        // throw.
        if (llLoading == null) {
            return;
        }
        llLoading.setVisibility(loading);
        llError.setVisibility(error);
        bindingView.getRoot().setVisibility(content);
    }

    /** The error view was tapped. */
    protected void onRefresh() {
    }

    /**
     * Confirmation dialog; the answer goes to onClickPromptButton (true = confirm).
     *
     * @param showCancel also offer a cancel button
     */
    protected void showPromptDialog(String msg, boolean showCancel) {
        // Uses the host activity as the dialog's context; the previous prompt is closed first.
        promptDialog = PromptDialog.show(getActivity(), promptDialog, msg, showCancel, this::onClickPromptButton);
    }

    protected void onClickPromptButton(boolean confirmed) {
    }

    /** Keeps the subscription until the fragment is destroyed. */
    protected void addSubscription(Subscription s) {
        // Created lazily, and again after removeSubscription, because an unsubscribed container
        // would cancel new subscriptions at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    protected void removeSubscription() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        // Nulled even when empty so later adds get a fresh container.
        mCompositeSubscription = null;
    }

    @Override
    public void onDestroy() {
        PromptDialog.dismiss(promptDialog);
        // Releases the prompt and every subscription when the fragment itself is destroyed.
        removeSubscription();
        super.onDestroy();
    }
}
