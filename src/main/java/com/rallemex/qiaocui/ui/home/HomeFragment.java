/*
 * Builds a shop home screen: a full-width ad banner above a list of plugin groups for the shop
 * named in the fragment arguments. onActivityCreated sets up the views, then adsense() loads the
 * ad data into adsenseBean. Whether that request succeeds or fails, it then calls
 * GetUserShopPluginGroupCate(), which reads adsenseBean to decide whether an ad row joins the
 * list. The group request also runs again whenever an RxBus message of type 21 arrives. Banner
 * taps open a screen chosen from the same footer entries that supplied the banner images.
 */
package com.rallemex.qiaocui.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.HomeAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.AdsenseBean;
import com.rallemex.qiaocui.bean.HomeItemBean;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.FragmentHomeBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.GuideView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    /**
     * Banner height in pixels, set once to two fifths of the screen width.
     */
    private int mBanHeight;
    HomeAdapter adapter;
    /**
     * Last parsed ad response, and null until adsense() succeeds. Its footer entries feed the
     * banner, and its header list decides whether the ad row is added.
     */
    AdsenseBean adsenseBean;
    /**
     * Shop id from the fragment arguments. It is sent with both requests and passed on to the
     * adapter and to the screens opened from here.
     */
    private String shopId;
    private GuideView guideView;

    public HomeFragment() {
        guideView = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Requires arguments that carry a shopId string, set by whoever creates this fragment.
        shopId = getArguments().getString("shopId");
        // Uses integer math for a 2:5 ratio, so a 1080 px wide screen gives 1080 * 2 / 5 = 432 px.
        mBanHeight = windowManager.getDefaultDisplay().getWidth() * 2 / 5;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBanHeight);
        bindingView.banner.setLayoutParams(linearParams);
        String shopName = SPUtils.getString("shopName", "演示门店");
        bindingView.title.setText(shopName);
        // The banner stays hidden until adsense() returns at least one footer picture.
        bindingView.banner.setVisibility(View.GONE);
        //设置banner样式
        bindingView.banner.setBannerStyle(4);
        //设置图片加载器
        bindingView.banner.setImageLoader(new GlideImageLoader());
        //设置是否自动轮播（不设置则默认自动）
        bindingView.banner.isAutoPlay(true);
        //设置轮播时间
        bindingView.banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        bindingView.banner.setIndicatorGravity(6);
        bindingView.banner.setBannerStyle(1);
        bindingView.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions line up with the footer list because the banner images were built from
                // it in the same order.
                AdsenseBean.HeaderBean headerBean = adsenseBean.getFooter().get(position);
                // Type 1 opens the skip URL in a web screen, with token, user id, platform=2 and
                // shopId appended as query parameters. Type 2 opens the plugin detail screen for
                // the plugin id. Any other type does nothing.
                if (headerBean.getTech_type() == 1) {
                    String url = headerBean.getSkip_url() + "?token=" + Utils.getUserInfo().getToken() + "&user=" + Utils.getUserInfo().getUserId() + "&platform=2" + "&shopId=" + shopId;
                    BaseWebActivity.start(getContext(), url, headerBean.getName(), headerBean.getVideoUrl(), headerBean.getHeaderColor());
                } else if (headerBean.getTech_type() == 2) {
                    PlugInDetailsActivity.start(getContext(), shopId, String.valueOf(headerBean.getPlugin_id()), headerBean.getVideoUrl(), headerBean.getHeaderColor());
                }
            }
        });
        // Refresh and load-more gestures are disabled, so the content is filled only by the group
        // request.
        bindingView.content.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setNestedScrollingEnabled(false);
        adapter = new HomeAdapter(getContext(), shopId);
        List<HomeItemBean> homeItemBeans = new ArrayList<>();
        bindingView.content.setAdapter(adapter);
        // Starts empty, and GetUserShopPluginGroupCate() replaces the data once it responds.
        adapter.freshData(homeItemBeans);
        List<TestBean> testBeans = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            testBeans.add(new TestBean());
        }
        // Starts the chain: ads first, then the plugin groups.
        adsense();
        initRxBus();
    }

    /**
     * Reloads the plugin groups when a message of type 21 arrives on RxBus; other types are
     * ignored.
     */
    private void initRxBus() {
        addSubscription(RxBus.getDefault()
                .toObservable(1, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage rxBusMessage) {
                        switch (rxBusMessage.getType()) {
                            case 21:
                                GetUserShopPluginGroupCate();
                                break;
                        }
                    }
                }));
    }


    @Override
    public void onResume() {
        super.onResume();
        Boolean help = SPUtils.getBoolean("isHelp", true);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取店铺下所有插件分组接口
     */
    public void GetUserShopPluginGroupCate() {
        PayApi payApi = RisHttp.createApi(PayApi.class, true);
        payApi.GetUserShopPluginGroupCate(shopId, Utils.getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty result leaves the current list unchanged but still shows the
                        // content view.
                        if (!TextUtils.isEmpty(result)) {
                            List<HomeItemBean> homeItemBeans = new Gson().fromJson(result, new TypeToken<List<HomeItemBean>>() {
                            }.getType());
                            // Each success recomputes both printing flags from scratch. A flag is
                            // true only if a plugin in some group has the matching guid, and both
                            // flags are saved even when false.
                            boolean isPrint = false;
                            boolean isNetworkPrint = false;
                            for (int i = 0; i < homeItemBeans.size(); i++) {
                                List<HomeItemBean.PluginsBean> plugins = homeItemBeans.get(i).getPlugins();
                                for (int j = 0; j < plugins.size(); j++) {
                                    if (plugins.get(j).getGuid().equals("7dd715b1d63440559809c635d76cc30b")) {
                                        isPrint = true;
                                    }
                                    if (plugins.get(j).getGuid().equals("1baa5588dd7f43eaaa4a2790d5eb058d")) {
                                        isNetworkPrint = true;
                                    }
                                }
                            }
                            SPUtils.putBoolean("isPrint", isPrint);
                            SPUtils.putBoolean("isNetworkPrint", isNetworkPrint);
                            // With two or more groups, a blank plugin entry is appended to the
                            // second group, so for groups A, B, C the group B gets one extra item.
                            if (homeItemBeans.size() > 1) {
                                homeItemBeans.get(1).getPlugins().add(new HomeItemBean.PluginsBean());
                            }
                            HomeItemBean homeItemBean = new HomeItemBean();
                            // This relies on adsense() having finished first, which the call order
                            // ensures. With header ads, the ad row goes at index 1, so groups A,
                            // B, C become A, ad, B, C. With one group or none, the ad row is
                            // simply appended.
                            if (adsenseBean != null && adsenseBean.getHeader().size() > 0) {
                                homeItemBean.setCateName("推荐广告");
                                homeItemBean.setAdsenseBean(adsenseBean);
                                if (homeItemBeans.size() > 1) {
                                    homeItemBeans.add(1, homeItemBean);
                                } else {
                                    homeItemBeans.add(homeItemBean);
                                }
                            }
                            adapter.freshData(homeItemBeans);
                            adapter.notifyDataSetChanged();
                        }
                        // Called on every success path, so the loading state ends even when the
                        // data is empty.
                        showContentView();
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the list keeps its earlier contents.
                        showContentView();
                    }
                });
    }

    /**
     * Loads the ad data for the shop. Both outcomes call GetUserShopPluginGroupCate(), so the
     * group list still loads when the ad request fails.
     */
    public void adsense() {
        ShopApi shopApi = RisHttp.createApi2(ShopApi.class);
        shopApi.adsense(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            adsenseBean = new Gson().fromJson(result, AdsenseBean.class);
                            List<String> list_path = new ArrayList<>();
                            // Only footer pictures go into the banner, in footer order, which
                            // OnBannerClick depends on.
                            for (int i = 0; i < adsenseBean.getFooter().size(); i++) {
                                list_path.add(adsenseBean.getFooter().get(i).getPic());
                            }
                            // With no footer pictures the banner stays hidden and is never
                            // started.
                            if (list_path.size() > 0) {
                                bindingView.banner.setImages(list_path);
                                bindingView.banner.start();
                                bindingView.banner.setVisibility(View.VISIBLE);
                            }
                        }
                        GetUserShopPluginGroupCate();
                    }

                    @Override
                    public void onFail(String message) {
                        GetUserShopPluginGroupCate();
                    }
                });
    }

    @Override
    public int setContent() {
        return R.layout.fragment_home;
    }

    /**
     * Image loader for the banner. Each path is cast to String, which holds because setImages
     * receives a list of picture strings. Glide then loads the image, and FIT_XY stretches it to
     * the banner's size.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String path1 = (String) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(path1).into(imageView);
        }
    }
}
