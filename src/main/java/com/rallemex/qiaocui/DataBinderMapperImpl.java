/*
 * Turns a layout resource id and the root view inflated from it into the generated binding object
 * for that layout. Each case builds a new binding over the given view, so the caller must pass the
 * id that the view really came from. Six layouts share one id with a wide-screen twin, and for
 * those the root view's tag picks which implementation class is built. Any id not listed gives
 * null.
 */
package com.rallemex.qiaocui;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.rallemex.qiaocui.databinding.*;

/**
 * The layout-to-binding table that the data-binding compiler writes for the app. A layout with a
 * layout-sw600dp twin is told apart by the tag on its root, as the compiler's own table does.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Called with the id the view was inflated from. The result is typed only as ViewDataBinding,
     * so the caller casts it to the binding class it expects for that layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Read once before the switch. Only the six cases with a wide-screen twin look at it, and
        // every other case ignores whatever the root carries.
        Object tag = view.getTag();
        // R.layout ids are compile-time constants in the app module, which is what lets them serve
        // as case labels. Each label appears once, so one id always maps to one branch.
        switch (layoutId) {
            case R.layout.activity_add_account:
                return new ActivityAddAccountBinding(bindingComponent, view);
            case R.layout.activity_add_v_update_dishes:
                return new ActivityAddVUpdateDishesBinding(bindingComponent, view);
            case R.layout.activity_add_v_update_employee:
                return new ActivityAddVUpdateEmployeeBinding(bindingComponent, view);
            case R.layout.activity_beas_web:
                return new ActivityBeasWebBinding(bindingComponent, view);
            case R.layout.activity_bluetooth_print:
                return new ActivityBluetoothPrintBinding(bindingComponent, view);
            case R.layout.activity_bluetooth_search:
                return new ActivityBluetoothSearchBinding(bindingComponent, view);
            case R.layout.activity_capture_code:
                // The test calls equals on the literal, so a null tag cannot throw. If the tag
                // equals "layout-sw600dp/activity_capture_code_0", the Sw600dp class is built. Any
                // other tag, including null, falls to ActivityCaptureCodeBindingImpl.
                return "layout-sw600dp/activity_capture_code_0".equals(tag)
                        ? new ActivityCaptureCodeBindingSw600dpImpl(bindingComponent, view) : new ActivityCaptureCodeBindingImpl(bindingComponent, view);
            case R.layout.activity_cash_pay:
                return new ActivityCashPayBinding(bindingComponent, view);
            case R.layout.activity_cashier:
                return new ActivityCashierBinding(bindingComponent, view);
            case R.layout.activity_collecting_silver:
                return new ActivityCollectingSilverBinding(bindingComponent, view);
            case R.layout.activity_dining_table:
                return new ActivityDiningTableBinding(bindingComponent, view);
            case R.layout.activity_dishes:
                return new ActivityDishesBinding(bindingComponent, view);
            case R.layout.activity_edit_updated:
                return new ActivityEditUpdatedBinding(bindingComponent, view);
            case R.layout.activity_export:
                return new ActivityExportBinding(bindingComponent, view);
            case R.layout.activity_filter:
                return new ActivityFilterBinding(bindingComponent, view);
            case R.layout.activity_input_amount:
                // Despite the Impl suffix, there is no tag test here, so every view of this id
                // gets the one class whatever its tag.
                return new ActivityInputAmountBindingImpl(bindingComponent, view);
            case R.layout.activity_login:
                return new ActivityLoginBinding(bindingComponent, view);
            case R.layout.activity_main:
                // This is MainActivity's layout. It treats the result as ActivityMainBinding and
                // reads vpContent, rgRoot and barHome from it, so both variants chosen here have
                // to provide those views. The tag "layout-sw600dp/activity_main_0" gives the
                // Sw600dp one.
                return "layout-sw600dp/activity_main_0".equals(tag)
                        ? new ActivityMainBindingSw600dpImpl(bindingComponent, view) : new ActivityMainBindingImpl(bindingComponent, view);
            // From here the cases are single-variant layouts: the id alone decides the class, and
            // the view's tag plays no part.
            case R.layout.activity_map:
                return new ActivityMapBinding(bindingComponent, view);
            case R.layout.activity_network_print:
                return new ActivityNetworkPrintBinding(bindingComponent, view);
            case R.layout.activity_new_store:
                return new ActivityNewStoreBinding(bindingComponent, view);
            case R.layout.activity_new_store_two:
                return new ActivityNewStoreTwoBinding(bindingComponent, view);
            case R.layout.activity_over_pay:
                return new ActivityOverPayBinding(bindingComponent, view);
            case R.layout.activity_pay_competence_charge_info:
                return new ActivityPayCompetenceChargeInfoBinding(bindingComponent, view);
            case R.layout.activity_pay_competence_merchant_info:
                return new ActivityPayCompetenceMerchantInfoBinding(bindingComponent, view);
            case R.layout.activity_pay_competence_owner_info:
                return new ActivityPayCompetenceOwnerInfoBinding(bindingComponent, view);
            case R.layout.activity_plug_in_details:
                return new ActivityPlugInDetailsBinding(bindingComponent, view);
            case R.layout.activity_plug_in_mall:
                return new ActivityPlugInMallBinding(bindingComponent, view);
            case R.layout.activity_print_setting:
                return new ActivityPrintSettingBinding(bindingComponent, view);
            case R.layout.activity_recycler:
                return new ActivityRecyclerBinding(bindingComponent, view);
            case R.layout.activity_remarks:
                return new ActivityRemarksBinding(bindingComponent, view);
            case R.layout.activity_select_elm_or_mei_tuan:
                return new ActivitySelectElmOrMeiTuanBinding(bindingComponent, view);
            case R.layout.activity_settlement:
                return new ActivitySettlementBinding(bindingComponent, view);
            case R.layout.activity_shop_elm_edit:
                return new ActivityShopElmEditBinding(bindingComponent, view);
            case R.layout.activity_table_addorpay:
                return new ActivityTableAddorpayBinding(bindingComponent, view);
            case R.layout.activity_take_out_processing:
                return new ActivityTakeOutProcessingBinding(bindingComponent, view);
            case R.layout.activity_water_account_filter:
                return new ActivityWaterAccountFilterBinding(bindingComponent, view);
            case R.layout.activity_wateraccount:
                return new ActivityWateraccountBinding(bindingComponent, view);
            case R.layout.activity_web:
                return new ActivityWebBinding(bindingComponent, view);
            case R.layout.activity_wifi_print:
                return new ActivityWifiPrintBinding(bindingComponent, view);
            case R.layout.activity_write_off:
                return new ActivityWriteOffBinding(bindingComponent, view);
            case R.layout.activity_wx_entry:
                // Same rule as the other twins. Only the exact tag
                // "layout-sw600dp/activity_wx_entry_0" selects ActivityWxEntryBindingSw600dpImpl,
                // and a missing or different tag gives ActivityWxEntryBindingImpl.
                return "layout-sw600dp/activity_wx_entry_0".equals(tag)
                        ? new ActivityWxEntryBindingSw600dpImpl(bindingComponent, view) : new ActivityWxEntryBindingImpl(bindingComponent, view);
            case R.layout.dialog_dining_type:
                // Dialog layouts use the same tag test as activities. For example, a root tagged
                // "layout-sw600dp/dialog_dining_type_0" is bound by
                // DialogDiningTypeBindingSw600dpImpl, and anything else by
                // DialogDiningTypeBindingImpl.
                return "layout-sw600dp/dialog_dining_type_0".equals(tag)
                        ? new DialogDiningTypeBindingSw600dpImpl(bindingComponent, view) : new DialogDiningTypeBindingImpl(bindingComponent, view);
            case R.layout.dialog_item_plugin_type:
                return new DialogItemPluginTypeBinding(bindingComponent, view);
            case R.layout.dialog_mp4:
                return new DialogMp4Binding(bindingComponent, view);
            // Fragment layouts also map one id to one class. A fragment gets a new binding each
            // time its view is inflated and passed here.
            case R.layout.fragment_home:
                return new FragmentHomeBinding(bindingComponent, view);
            case R.layout.fragment_my:
                return new FragmentMyBinding(bindingComponent, view);
            case R.layout.fragment_ordre:
                return new FragmentOrdreBinding(bindingComponent, view);
            case R.layout.fragment_plug_in_clas:
                return new FragmentPlugInClasBinding(bindingComponent, view);
            case R.layout.fragment_recycler:
                return new FragmentRecyclerBinding(bindingComponent, view);
            // Header layouts are bound like any other root. The id alone chooses the class.
            case R.layout.head_home:
                return new HeadHomeBinding(bindingComponent, view);
            case R.layout.head_plug_in_info:
                return new HeadPlugInInfoBinding(bindingComponent, view);
            // Row layouts for lists start here. Each inflated row reaches this method separately
            // and gets its own binding object, so bindings are never shared between rows.
            case R.layout.item_bluetooth_search:
                return new ItemBluetoothSearchBinding(bindingComponent, view);
            case R.layout.item_collecting_silver:
                return new ItemCollectingSilverBinding(bindingComponent, view);
            case R.layout.item_dialog_refuse_food:
                return new ItemDialogRefuseFoodBinding(bindingComponent, view);
            case R.layout.item_dining_table:
                return new ItemDiningTableBinding(bindingComponent, view);
            case R.layout.item_dining_table_management:
                return new ItemDiningTableManagementBinding(bindingComponent, view);
            case R.layout.item_dining_table_type:
                return new ItemDiningTableTypeBinding(bindingComponent, view);
            case R.layout.item_home:
                return new ItemHomeBinding(bindingComponent, view);
            case R.layout.item_home_item:
                return new ItemHomeItemBinding(bindingComponent, view);
            case R.layout.item_my:
                return new ItemMyBinding(bindingComponent, view);
            case R.layout.item_network_print:
                return new ItemNetworkPrintBinding(bindingComponent, view);
            case R.layout.item_order:
                // The choice is made per call from each row's own root. Every row is therefore
                // bound by the class that matches the resource folder it was inflated from, and a
                // row tagged "layout-sw600dp/item_order_0" gets ItemOrderBindingSw600dpImpl.
                return "layout-sw600dp/item_order_0".equals(tag)
                        ? new ItemOrderBindingSw600dpImpl(bindingComponent, view) : new ItemOrderBindingImpl(bindingComponent, view);
            case R.layout.item_order_details_basic_info:
                return new ItemOrderDetailsBasicInfoBinding(bindingComponent, view);
            case R.layout.item_order_details_checkout_info:
                return new ItemOrderDetailsCheckoutInfoBinding(bindingComponent, view);
            case R.layout.item_order_details_food:
                return new ItemOrderDetailsFoodBinding(bindingComponent, view);
            case R.layout.item_order_details_pay_foods_info:
                return new ItemOrderDetailsPayFoodsInfoBinding(bindingComponent, view);
            case R.layout.item_pay_type:
                return new ItemPayTypeBinding(bindingComponent, view);
            case R.layout.item_plug_in_class_right:
                return new ItemPlugInClassRightBinding(bindingComponent, view);
            case R.layout.item_plug_in_info:
                return new ItemPlugInInfoBinding(bindingComponent, view);
            case R.layout.item_plugin_type:
                return new ItemPluginTypeBinding(bindingComponent, view);
            case R.layout.item_remarks:
                return new ItemRemarksBinding(bindingComponent, view);
            case R.layout.item_select_employee_permissions:
                return new ItemSelectEmployeePermissionsBinding(bindingComponent, view);
            case R.layout.item_select_shop:
                // This is the last twin in the table. The same literal-first equals keeps a null
                // tag on the ItemSelectShopBindingImpl path instead of throwing.
                return "layout-sw600dp/item_select_shop_0".equals(tag)
                        ? new ItemSelectShopBindingSw600dpImpl(bindingComponent, view) : new ItemSelectShopBindingImpl(bindingComponent, view);
            case R.layout.item_test:
                return new ItemTestBinding(bindingComponent, view);
            case R.layout.item_water_account:
                return new ItemWaterAccountBinding(bindingComponent, view);
            case R.layout.item_write_off_juan_title:
                return new ItemWriteOffJuanTitleBinding(bindingComponent, view);
            // The itme_ ids are separate layouts with their own generated classes. Each maps
            // exactly as spelled.
            case R.layout.itme_cashier_right:
                return new ItmeCashierRightBinding(bindingComponent, view);
            case R.layout.itme_cashier_right_item:
                return new ItmeCashierRightItemBinding(bindingComponent, view);
            case R.layout.itme_cashier_type:
                return new ItmeCashierTypeBinding(bindingComponent, view);
            case R.layout.itme_dining_table_food:
                return new ItmeDiningTableFoodBinding(bindingComponent, view);
            case R.layout.itme_settlement:
                return new ItmeSettlementBinding(bindingComponent, view);
            case R.layout.itme_shop_elm:
                return new ItmeShopElmBinding(bindingComponent, view);
            case R.layout.itme_shop_member:
                return new ItmeShopMemberBinding(bindingComponent, view);
            // The pad_ layouts have ids and classes of their own, so unlike the sw600dp twins
            // above, they need no tag test to pick a variant.
            case R.layout.pad_activity_main:
                return new PadActivityMainBinding(bindingComponent, view);
            case R.layout.pad_activity_new_store:
                return new PadActivityNewStoreBinding(bindingComponent, view);
            case R.layout.pad_fragment_cashier:
                return new PadFragmentCashierBinding(bindingComponent, view);
            case R.layout.pad_fragment_dining_table:
                return new PadFragmentDiningTableBinding(bindingComponent, view);
            case R.layout.pad_fragment_food_category:
                return new PadFragmentFoodCategoryBinding(bindingComponent, view);
            case R.layout.pad_fragment_ordre:
                return new PadFragmentOrdreBinding(bindingComponent, view);
            case R.layout.pad_fragment_pay:
                return new PadFragmentPayBinding(bindingComponent, view);
            case R.layout.pad_fragment_take_out:
                return new PadFragmentTakeOutBinding(bindingComponent, view);
            case R.layout.pad_fragment_write_off:
                return new PadFragmentWriteOffBinding(bindingComponent, view);
            case R.layout.pad_fragment_write_off_list:
                return new PadFragmentWriteOffListBinding(bindingComponent, view);
            case R.layout.pad_head_select_shop:
                return new PadHeadSelectShopBinding(bindingComponent, view);
            case R.layout.pad_item_food_category_left:
                return new PadItemFoodCategoryLeftBinding(bindingComponent, view);
            case R.layout.pad_item_pay_type:
                return new PadItemPayTypeBinding(bindingComponent, view);
            case R.layout.pad_item_take_out:
                return new PadItemTakeOutBinding(bindingComponent, view);
            case R.layout.pad_itme_cart:
                return new PadItmeCartBinding(bindingComponent, view);
            case R.layout.pad_itme_food_category_right:
                return new PadItmeFoodCategoryRightBinding(bindingComponent, view);
            case R.layout.pad_itme_group_buying:
                return new PadItmeGroupBuyingBinding(bindingComponent, view);
            // The pad_pop_ layouts map one id to one class like the rest, with no tag involved.
            case R.layout.pad_pop_my:
                return new PadPopMyBinding(bindingComponent, view);
            case R.layout.pad_pop_order_screen_time:
                return new PadPopOrderScreenTimeBinding(bindingComponent, view);
            case R.layout.pad_pop_order_screen_type:
                return new PadPopOrderScreenTypeBinding(bindingComponent, view);
            case R.layout.pad_pop_take_out_order_info:
                return new PadPopTakeOutOrderInfoBinding(bindingComponent, view);
            // This is a single binding class with no tablet twin in this table.
            case R.layout.pop_itme_cart:
                return new PopItmeCartBinding(bindingComponent, view);
            // The xrv_ layouts close the table. Each is a single-variant mapping by id.
            case R.layout.xrv_head_circle:
                return new XrvHeadCircleBinding(bindingComponent, view);
            case R.layout.xrv_new_take_out_order:
                return new XrvNewTakeOutOrderBinding(bindingComponent, view);
            case R.layout.xrv_plug_in_mall:
                return new XrvPlugInMallBinding(bindingComponent, view);
            case R.layout.xrv_take_out_order_item:
                return new XrvTakeOutOrderItemBinding(bindingComponent, view);
        }
        // Reached for any id with no case above. The caller gets null rather than an exception, so
        // it has to check before using the result.
        return null;
    }
}
