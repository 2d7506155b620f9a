/*
 * Declares the public view fields shared by the capture-screen bindings and leaves finding the
 * views to subclasses. A subclass maps its view tree into an array and passes each view, already
 * cast, to the constructor, which stores it in a final field; the class keeps no other state.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Abstract so that each subclass supplies its own id table and slot mapping while callers use one
 * type; ActivityCaptureCodeBindingImpl and ActivityCaptureCodeBindingSw600dpImpl both extend it.
 */
public abstract class ActivityCaptureCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomMask;
  @NonNull
  public final RelativeLayout captureContainter;
  @NonNull
  public final RelativeLayout captureCropLayout;
  @NonNull
  public final SurfaceView capturePreview;
  @NonNull
  public final RelativeLayout captureSSS;
  @NonNull
  public final ImageView captureScanLine;
  @NonNull
  public final LinearLayout designBottomSheet;
  @NonNull
  public final ImageView imageView1;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final ImageView ivCode;
  @NonNull
  public final ImageView leftMask;
  @NonNull
  public final LinearLayout llScanHelp;
  @NonNull
  public final TextView money;
  @NonNull
  public final TextView payMoney;
  @NonNull
  public final ImageView rightMask;
  @NonNull
  public final LinearLayout rlTitle;
  /**
   * Both subclasses fill this from array slot 0, so it holds the outermost view of the layout.
   */
  @NonNull
  public final CoordinatorLayout root;
  @NonNull
  public final ImageView topMask;
  @NonNull
  public final ImageView topOpenpicture;
  @NonNull
  public final TextView tvCode;
  @NonNull
  public final TextView tvHint;

  /**
   * Views arrive in field-name order, not slot order, so a subclass must pass each one in its
   * matching position; same-typed neighbours such as the ImageViews would be swapped without any
   * error.
   */
  protected ActivityCaptureCodeBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View view, int localFieldCount
    , ImageView bottomMask, RelativeLayout captureContainter, RelativeLayout captureCropLayout
    , SurfaceView capturePreview, RelativeLayout captureSSS, ImageView captureScanLine
    , LinearLayout designBottomSheet, ImageView imageView1, ImageView imageView2, ImageView ivCode
    , ImageView leftMask, LinearLayout llScanHelp, TextView money, TextView payMoney
    , ImageView rightMask, LinearLayout rlTitle, CoordinatorLayout root, ImageView topMask
    , ImageView topOpenpicture, TextView tvCode, TextView tvHint) {
    // localFieldCount sizes the base class's table of observed fields; both subclasses pass 0.
    super(bindingComponent, view, localFieldCount);
    this.bottomMask = bottomMask;
    this.captureContainter = captureContainter;
    this.captureCropLayout = captureCropLayout;
    this.capturePreview = capturePreview;
    this.captureSSS = captureSSS;
    this.captureScanLine = captureScanLine;
    this.designBottomSheet = designBottomSheet;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.ivCode = ivCode;
    this.leftMask = leftMask;
    this.llScanHelp = llScanHelp;
    this.money = money;
    this.payMoney = payMoney;
    this.rightMask = rightMask;
    this.rlTitle = rlTitle;
    this.root = root;
    this.topMask = topMask;
    this.topOpenpicture = topOpenpicture;
    this.tvCode = tvCode;
    this.tvHint = tvHint;
  }
}
