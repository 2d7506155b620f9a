/*
 * Shows members one per row, each TakeOutBean.MemberBean giving an address, name and phone plus
 * three takeout figures. Rows have no click handlers, so the list is display-only.
 */
package com.rallemex.qiaocui.adapter.plugins;

import android.content.Context;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.databinding.ItmeShopMemberBinding;

public class ShopMemberAdapter extends BaseRecyclerViewAdapter<TakeOutBean.MemberBean> {
    private Context context;
    private String shopId;

    public ShopMemberAdapter(Context context, String shopId) {

        this.context = context;
        this.shopId = shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent, R.layout.itme_shop_member);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<TakeOutBean.MemberBean, ItmeShopMemberBinding> {

        public ViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void onBindViewHolder(TakeOutBean.MemberBean object, int position) {

            binding.adds.setText(object.getAddress());
            binding.name.setText(object.getName());
            binding.phone.setText(object.getTel());
            // The figures are concatenated as the bean returns them, with Chinese labels and a ￥
            // prefix: takeAverage 23.5 shows "外卖平均消费：￥23.5". No rounding or formatting is applied
            // here.
            binding.takeAverage.setText("外卖平均消费：￥"+object.getTakeAverage());
            binding.takeCount.setText("外卖消费数："+object.getTakeCount());
            binding.takeTotal.setText("外卖总消费：￥"+object.getTakeTotal());
            // The creation time is only logged, not displayed.
            DebugUtil.debug("utc2local", CommonUtils.utc2local(object.getCreateTime()));
        }
    }
}
