/*
 * Fills a plugin row's four-column grid with one tile per HomeItemBean.PluginsBean, or with an add
 * button for an entry whose guid and name are both empty. Tapping the add button opens the plugin
 * mall. Tapping a tile is routed by its tech type: "1" opens a web page with the user's token and
 * id appended, and "2" starts a plugin activity through an implicit intent built from the guid,
 * but only after getGuId finds that guid in guIds. One named entry instead opens an external app
 * by URI, or calls showPayDialog when that app's package is missing.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.HomeItemBean;
import com.rallemex.qiaocui.databinding.ItemHomeItemBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInMallActivity;
import com.bumptech.glide.Glide;

public class HomeItemAdapter extends BaseRecyclerViewAdapter<HomeItemBean.PluginsBean> {

    private Context context;

    /**
     * The list getGuId checks before a type "2" plugin is launched; a guid that is not in it gets
     * a toast instead.
     */
    private String[] guIds = {"01fce6ff9c854f00b90f4ed20eb2e33b", "9dc6d05d5a9e4d74920480d22df0911f", "78fe4edf841c4b87bd787e88149174f3", "a964870c20c54926ae9c1105102be64c"
            , "99e3557f2bb94b57a988edcdb653f8ee", "98ece9c57c324c8cbe724d7f6488d3", "08d61f34a10a4ff6bc348eec39b9fb94", "8e49fd3c9c0042ffa71c0c69703be5e5"
            , "ea1f5950a4af4431997cf2e498cf3a54", "7dd715b1d63440559809c635d76cc30b", "b738e9566e7c4a0abcb95fbd110aecc5", "0149ef8283be44f29635a4f6a5797be0",
            "1baa5588dd7f43eaaa4a2790d5eb058d"};

    private String shopId;

    public HomeItemAdapter(Context context,String shopId) {
        this.context = context;
        this.shopId=shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeItemAdapter.ViewHolder(parent, com.rallemex.qiaocui.R.layout.item_home_item);
    }

    // Whether the plugin guid is one of the known plugins
    private boolean getGuId(String guId) {
        // An exact, case-sensitive linear match; a null guId returns false, because equals is
        // called on the array entries rather than on guId.
        for (int i = 0; i < guIds.length; i++) {
            if (guIds[i].equals(guId)) {
                return true;
            }
        }
        return false;
    }

    private class ViewHolder extends BaseRecyclerViewHolder<HomeItemBean.PluginsBean, ItemHomeItemBinding> {

        public ViewHolder(ViewGroup com_viewGroup, int layoutId) {
            super(com_viewGroup, layoutId);
        }

        @Override
        public void onBindViewHolder(HomeItemBean.PluginsBean object, int position) {
            // TextUtils.isEmpty treats null as empty, so an entry with null or empty guid and name
            // becomes the add-button placeholder and no icon is loaded for it.
            if (TextUtils.isEmpty(object.getGuid()) && TextUtils.isEmpty(object.getName())) {
                binding.llItem.setVisibility(View.GONE);
                binding.llBtn.setVisibility(View.VISIBLE);
            } else {
                // Recycled holders keep their last visibility, so a holder that last showed the
                // add button is switched back to the tile view here.
                if (binding.llBtn.getVisibility() != View.GONE) {
                    binding.llBtn.setVisibility(View.GONE);
                }
                if (binding.llItem.getVisibility() != View.VISIBLE) {
                    binding.llItem.setVisibility(View.VISIBLE);
                }
                Glide.with(context)
                        .load(object.getIcon())
                        .into(binding.ivItem);
                binding.tvItem.setText(object.getName());
            }
            // The listener reads llBtn's visibility when tapped, so the branch follows how this
            // holder was last bound.
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (binding.llBtn.getVisibility() == View.VISIBLE) {
                        PlugInMallActivity.start(context, shopId);
                    } else {
                        DebugUtil.debug("ee", "插件类型" + object.getTechType());
                        // The tech type is compared as a String here, unlike HeaderBean's int
                        // getTech_type, and any value other than "1" or "2" makes the tap do
                        // nothing.
                        if (object.getTechType().equals("1")) {
                            // The URL is built the same way as in HomeItemAAdapter, from
                            // getUrlMain plus token, user id, platform=2 and this adapter's
                            // shopId.
                            String url=object.getUrlMain()+"?token="+Utils.getUserInfo().getToken()+"&user="+Utils.getUserInfo().getUserId()+"&platform=2&shopId="+shopId;
                            BaseWebActivity.start(context, url, object.getName(), object.getVideoUrl(), object.getHeaderColor());
                        } else if (object.getTechType().equals("2")) {
                            String guId = object.getGuid();
                            if (getGuId(guId)) {
                                if (object.getName().equals("硬件市场")) {
                                    // checkPackage chooses between opening the installed app
                                    // through a VIEW intent with a fixed URI and showing
                                    // showPayDialog.
                                    if (CommonUtils.checkPackage("com.taobao.taobao")) {
                                        Intent in = new Intent();
                                        in.setAction("android.intent.action.VIEW");
                                        in.setData(Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=000000000&spm=a1z10.1-c-s.0.0.671d2329fM6hKj"));
                                        context.startActivity(in);
                                    } else {
                                        showPayDialog();
                                    }
                                } else {
                                    // Plugin activities are opened through the action "<guid>.qiaochui"
                                    Intent intent = new Intent(guId + ".qiaochui");
                                    // The target activity receives shopId, MP4Url and headerColor
                                    // as extras; if no activity declares that action,
                                    // startActivity throws ActivityNotFoundException.
                                    intent.putExtra("shopId",shopId);
                                    intent.putExtra("MP4Url", object.getVideoUrl());
                                    intent.putExtra("headerColor", object.getHeaderColor());
                                    context.startActivity(intent);
                                }

                            } else {
                                // Reached for a type "2" plugin whose guid is not in guIds.
                                ToastUtils.showShortToast("当前插件无法正常使用，请联系管理员");
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Reuses the dialog_dining_type layout as a one-button notice: the edit area, the cancel
     * button and the divider are hidden, the hint area is shown with a message, and the commit
     * label is replaced.
     */
    public void showPayDialog() {

        BaseDialog dialog = new BaseDialog(context, com.rallemex.qiaocui.R.layout.dialog_dining_type, new int[]{com.rallemex.qiaocui.R.id.commit, R.id.cancel}, false, false);

        ((LinearLayout) dialog.getmView().findViewById(com.rallemex.qiaocui.R.id.llEdit)).setVisibility(View.GONE);

        ((LinearLayout) dialog.getmView().findViewById(R.id.llHint)).setVisibility(View.VISIBLE);

        ((TextView) dialog.getmView().findViewById(com.rallemex.qiaocui.R.id.hint)).setText("您未安装淘宝客户端，请前往淘宝首页搜索店铺“示例小店”购买官方推荐硬件");

        dialog.getmView().findViewById(R.id.cancel).setVisibility(View.GONE);

        dialog.getmView().findViewById(R.id.line).setVisibility(View.GONE);

        ((TextView) dialog.getmView().findViewById(R.id.commit)).setText("确定");

        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {

            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {

                // cancel is hidden, so commit is the only id this listener acts on, and it only
                // dismisses the dialog.
                if (view.getId() == com.rallemex.qiaocui.R.id.commit) {

                    dialog.dismiss();

                }

            }
        });

        dialog.show();

    }
}
