package com.rallemex.qiaocui.adapter.plugins;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.CardPayStateBean;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.databinding.ItemCollectingSilverBinding;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//收银台配置
public class CollectingSilverAdapter extends BaseRecyclerViewAdapter<CollectingSilverBean.PayTypeConfigsBean> {

    /**
     * Used only to open the plugin details screen when the member-card plugin is not available.
     */
    private Context context;

    /**
     * Must be set before any switch is toggled; both requests send it and read nothing else to
     * identify the shop.
     */
    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public CollectingSilverAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder1(parent, R.layout.item_collecting_silver);
    }

    private class ViewHolder1 extends BaseRecyclerViewHolder<CollectingSilverBean.PayTypeConfigsBean, ItemCollectingSilverBinding> {

        public ViewHolder1(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void onBindViewHolder(CollectingSilverBean.PayTypeConfigsBean object, int position) {
            binding.titleName.setText(object.getName());

            // State 0 means the pay type is enabled, so the switch shows checked; any other value
            // shows unchecked. The listener of the row's previous binding is dropped first.
            binding.itemSwitch.setOnCheckedChangeListener(null);
            if (object.getState() == 0) {
                binding.itemSwitch.setChecked(true);
            } else {
                binding.itemSwitch.setChecked(false);
            }
            // The listener is attached after setChecked, so binding a row does not fire a request. The new isChecked value is never sent; the server is only given the code.
            binding.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Code 29 is the member-card pay type (also labelled so in
                    // WaterAccountItemAdapter); it is checked for availability before being
                    // configured.
                    if (object.getCode() == 29) {

                        GetMemberCardPayState(object.getCode());
                    } else {
                        PayTypeConfig(object.getCode());

                    }


                }
            });




        }
    }


    /**
     * Sends the config change for one pay type, then caches the returned list filtered to enabled
     * entries under "payListType" and gives the rows their saved states. An empty response or a
     * failure leaves the cache and the switch as they are.
     */
    public void PayTypeConfig(int code) {

        RisHttp.createApi(PayApi.class, true)
                .PayTypeConfig(shopId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            CollectingSilverBean bean = new Gson().fromJson(result, CollectingSilverBean.class);
                            CollectingSilverBean enabledConfig = new CollectingSilverBean();
                            List<CollectingSilverBean.PayTypeConfigsBean> list = new ArrayList<>();
                            enabledConfig.setPayTypeConfigs(list);

                            // Only entries with state 0 are kept, so the cached list holds the
                            // enabled pay types in server order. The rows take the saved states,
                            // so a rebound switch shows what the server holds.
                            for (int i = 0; i < bean.getPayTypeConfigs().size(); i++) {
                                if (bean.getPayTypeConfigs().get(i).getState() == 0) {
                                    enabledConfig.getPayTypeConfigs().add(bean.getPayTypeConfigs().get(i));
                                }
                                for (CollectingSilverBean.PayTypeConfigsBean row : getData()) {
                                    if (row.getCode() == bean.getPayTypeConfigs().get(i).getCode()) {
                                        row.setState(bean.getPayTypeConfigs().get(i).getState());
                                    }
                                }
                            }

                            // The device and registration fields are copied over so the cached
                            // bean is complete apart from the filtered list.
                            enabledConfig.setMaDeviceId(bean.getMaDeviceId());
                            enabledConfig.setMaRegistInfo(bean.getMaRegistInfo());
                            enabledConfig.setMaState(bean.getMaState());


                            SPUtils.putString("payListType", new Gson().toJson(enabledConfig));

                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * When the member-card plugin is available the change goes through PayTypeConfig; otherwise
     * the plugin details page opens, nothing is configured and the switch goes back.
     */
    private void GetMemberCardPayState(int code) {

        RisHttp.createApi(PayApi.class, true)
                .GetMemberCardPayState(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            CardPayStateBean bean = new Gson().fromJson(result, CardPayStateBean.class);
                            if (bean.isAvailable()) {
                                PayTypeConfig(code);
                            } else {
                                PlugInDetailsActivity.start(context, shopId, String.valueOf(bean.getPlugInId()), null, null);
                                notifyDataSetChanged();

                            }


                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
