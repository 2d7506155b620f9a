// Stand-in for com.youth.banner.Banner of the youth Banner library (1.4.x), which no registry serves:
// a picture carousel. It shows one picture at a time, turns to the next every delay when auto play is on,
// and reports a tap on the shown picture to the OnBannerListener.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private final ImageView imageView;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // a plain placeholder behind the picture until it has loaded
        imageView.setBackgroundColor(0xFFF2F2F2);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !images.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    /** The indicator style; this stand-in draws no indicator. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    /** Where the indicator goes; this stand-in draws no indicator. */
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    /** Shows the first picture and starts turning when auto play is on. */
    public Banner start() {
        removeCallbacks(turn);
        show(0);
        if (autoPlay && images.size() > 1) {
            postDelayed(turn, delayTime);
        }
        return this;
    }

    private void show(int position) {
        if (images.isEmpty()) {
            return;
        }
        current = position % images.size();
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(current), imageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
