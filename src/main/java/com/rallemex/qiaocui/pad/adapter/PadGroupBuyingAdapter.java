/*
 * Lists platform accounts with their name, id, a platform label and the creation date. Tapping one
 * posts a message built with 105 on RxBus code 2001, carrying the account's token, name and id as
 * a string array.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.ELMBean;
import com.rallemex.qiaocui.databinding.PadItmeGroupBuyingBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class PadGroupBuyingAdapter extends BaseRecyclerViewAdapter<ELMBean> {

    private Context context;

    public PadGroupBuyingAdapter(Context context) {
        this.context = context;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.pad_itme_group_buying);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<ELMBean, PadItmeGroupBuyingBinding> {
        public ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBindViewHolder(final ELMBean object, int position) {
            binding.shopName.setText(object.getPtName());
            binding.adds.setText(object.getPtId());
            // Codes "1" to "6" each pick a fixed platform label. A null, empty or unknown code
            // leaves the label empty, so only the date shows.
            String type = "";
            if (!TextUtils.isEmpty(object.getPtType())) {
                if (object.getPtType().equals("1")) {
                    type = "饿了么";
                } else if (object.getPtType().equals("2")) {
                    type = "美团";
                } else if (object.getPtType().equals("6")) {
                    type = "美团团购";
                } else if (object.getPtType().equals("3")) {
                    type = "百度";
                } else if (object.getPtType().equals("4")) {
                    type = "有赞";
                } else if (object.getPtType().equals("5")) {
                    type = "京东";
                }
            }
            // The three leading spaces separate the label from the date, so with an empty label
            // the text starts with spaces; the time is formatted with CommonUtils.utc2localYMD.
            String time = "   " + CommonUtils.utc2localYMD(object.getCreateTime());
            binding.ptType.setText(type + time);
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    MyRxBusMessage msg = new MyRxBusMessage(105);
                    // Receivers read the array by index, so the order token, name, id must be
                    // kept; an id of 7 is sent as "7".
                    msg.setData(new String[]{object.getToken(), object.getPtName(), String.valueOf(object.getId())});
                    RxBus.getDefault().post(2001, msg);
                }
            });
        }
    }
}
