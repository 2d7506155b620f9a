/*
 * Binds each ELMBean as a row of the shop-platform layout, showing its name with platform id,
 * converted creation time and a source label, with the address, status and start/stop views
 * hidden. The unbind button posts the row's bean on RxBus. When groupBuying is false that button
 * is hidden, and tapping the row opens WriteOffActivity with the bean's id, token and name plus
 * codeM. Call setGroupBuying and setCodeM before rows are bound, since onBindViewHolder reads both
 * fields at bind time.
 */
package com.rallemex.qiaocui.adapter.plugins;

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
import com.rallemex.qiaocui.databinding.ItmeShopElmBinding;
import com.rallemex.qiaocui.ui.home.WriteOffActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class GroupBuyingAdapter  extends BaseRecyclerViewAdapter<ELMBean> {

    private Context context;
    private String codeM;

    /**
     * Defaults to false, so unless set, rows open the write-off screen and hide the unbind button.
     */
    private boolean groupBuying = false;
    public void setCodeM(String codeM) {
        this.codeM = codeM;
    }

    public void setGroupBuying(boolean groupBuying) {
        this.groupBuying = groupBuying;
    }

    public GroupBuyingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent,R.layout.itme_shop_elm);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<ELMBean, ItmeShopElmBinding> {

        public  ViewHolder(ViewGroup parent, int layoutRes) {
            super(parent,layoutRes);
        }

        @Override
        public void onBindViewHolder(ELMBean object, int position) {

            binding.adds.setVisibility(View.GONE);
            binding.shopName.setText(object.getPtName()+" ("+object.getPtId()+")");
            binding.number.setText(CommonUtils.utc2local(object.getCreateTime()));

            // INVISIBLE rather than GONE keeps the space these views take in the layout.
            binding.status.setVisibility(View.INVISIBLE);
            binding.stopOrStart.setVisibility(View.INVISIBLE);


           // Set on every bind, even when the button is then hidden; it posts message code 50
           // carrying the bean to bus tag 3 for whatever subscribes there.
           binding.relieveBinding.setOnClickListener(new PerfectClickListener() {
               @Override
               protected void onNoDoubleClick(View v) {
                   MyRxBusMessage message = new MyRxBusMessage(50);
                   message.setObject(object);

                   RxBus.getDefault().post(3, message);
               }
           });


            // A null or empty type clears the label; a value other than "1" to "6" leaves its text
            // unchanged.
            if (TextUtils.isEmpty(object.getPtType())) {
                binding.ptType.setText("");
            } else {
                if (object.getPtType().equals("1")) {
                    binding.ptType.setText("来自饿了么");
                } else if (object.getPtType().equals("2")) {
                    binding.ptType.setText("来自美团");
                } else if (object.getPtType().equals("6")) {
                    binding.ptType.setText("来自美团团购");
                } else if (object.getPtType().equals("3")) {
                    binding.ptType.setText("来自百度");
                } else if (object.getPtType().equals("4")) {
                    binding.ptType.setText("来自有赞");
                } else if (object.getPtType().equals("5")) {
                    binding.ptType.setText("来自京东");
                }
            }



            // In group-buying mode this block is skipped, so this method neither sets a row tap
            // handler nor touches the button's visibility.
            if (!groupBuying) {


                binding.relieveBinding.setVisibility(View.INVISIBLE);
                binding.item.setOnClickListener(new PerfectClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {

                        WriteOffActivity.start(context,String.valueOf(object.getId()),object.getToken(),object.getPtName(),codeM);
                    }
                });

            }

        }
    }
}
