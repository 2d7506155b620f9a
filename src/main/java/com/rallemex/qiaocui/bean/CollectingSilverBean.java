/*
 * Groups the state and device-id strings, a list of PayTypeConfigsBean entries and one
 * MaRegistInfoBean record into a single object read through getters. The top-level string and list
 * getters substitute an empty string or a fresh empty list for null, but getMaRegistInfo returns
 * the stored reference unchanged, so callers must check it for null. PayTypeConfigsBean getters
 * also return raw values, while every string getter of MaRegistInfoBean maps null to an empty
 * string. Nothing in the class checks that these parts agree with one another.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

public class CollectingSilverBean {
    private String maState;
    private String maDeviceId;
    private List<PayTypeConfigsBean> payTypeConfigs;
    private MaRegistInfoBean maRegistInfo;

    /**
     * A null list yields a new ArrayList on each call that is never stored back, so additions to
     * it do not reach this object.
     */
    public List<PayTypeConfigsBean> getPayTypeConfigs() {
        return payTypeConfigs == null ? new ArrayList<>() : payTypeConfigs;
    }

    public void setPayTypeConfigs(List<PayTypeConfigsBean> payTypeConfigs) {
        this.payTypeConfigs = payTypeConfigs;
    }

    /**
     * An unset state reads as an empty string, so a call such as getMaState().equals(x) returns
     * false instead of throwing.
     */
    public String getMaState() {
        return maState == null ? "" : maState;
    }

    public String getMaDeviceId() {
        return maDeviceId == null ? "" : maDeviceId;
    }

    public void setMaState(String maState) {
        this.maState = maState;
    }

    public void setMaDeviceId(String maDeviceId) {
        this.maDeviceId = maDeviceId;
    }

    /**
     * Unlike the other getters here, this one has no null default: before setMaRegistInfo is
     * called, or after it is given null, the result is null.
     */
    public MaRegistInfoBean getMaRegistInfo() {
        return maRegistInfo;
    }

    public void setMaRegistInfo(MaRegistInfoBean maRegistInfo) {
        this.maRegistInfo = maRegistInfo;
    }

    /**
     * One payment-type entry with a name, an int code, an int state and an icon string. Its
     * getters return the fields unchanged, so name and icon can be null, and code and state read 0
     * when unset.
     */
    public static class PayTypeConfigsBean {
        private String name;
        private int code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * State is an int with a default of 0, so an entry that was never given a state cannot be
         * told apart from one explicitly set to 0.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        private int state;

        /**
         * The icon can be null here, because no empty-string default is applied as it is in the
         * outer class.
         */
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        private String icon;
    }

    /**
     * Flat record of 38 string fields that cover identity, location, merchant, store and bank
     * account details. Each field has a getter that returns an empty string in place of null and a
     * plain setter. The fields are declared in a different order from their accessors, which has
     * no effect on behaviour.
     */
    public static class MaRegistInfoBean {

        private String id_code_back_photo_url;
        private String district_name;
        private String user_mobile;
        private String code;
        private String merchant_short_name;
        private String store_name;
        private String store_photo_url;
        private String bank_code;
        private String bank_account_name;
        private String industry_id_name;
        private String province_name;
        private String province;
        private String bank_branch_code_name;
        private String license_photo_url;
        private String license_no;
        private String bank_account_id_code;
        private String id_code_photo_url;
        private String is_ultimate;
        private String id_code;
        private String bank_card_photo_url;
        private String legal_person;
        private String id_code_expire;
        private String merchant_name;
        private String city;
        private String bill_rate;
        private String address;
        private String industry_id;
        private String bank_account_mobile;
        private String district;
        private String bank_code_name;
        private String city_name;
        private String bank_account_type;
        private String customer_service_phone;
        private String bank_branch_code;
        private String account_opening_permit_url;
        private String agent_id;
        private String store_inside_photo_url;
        private String bank_account_no;

        /**
         * The code string defaults to an empty string when unset, and it is independent of the
         * outer PayTypeConfigsBean code, which is an int.
         */
        public String getCode() {

            return code == null ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * A blank result means the field was never set, was set to null, or was set to an empty
         * string; the three cases cannot be told apart through the getter.
         */
        public String getAgent_id() {
            return agent_id == null ? "" : agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getUser_mobile() {
            return user_mobile == null ? "" : user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        /**
         * bill_rate is kept as a string rather than a number, so any numeric use is left to the
         * caller; for example, Double.parseDouble throws NumberFormatException on the empty
         * default.
         */
        public String getBill_rate() {
            return bill_rate == null ? "" : bill_rate;
        }

        public void setBill_rate(String bill_rate) {
            this.bill_rate = bill_rate;
        }

        /**
         * id_code goes with id_code_expire, id_code_photo_url and id_code_back_photo_url below;
         * each is set separately, and nothing ties them together.
         */
        public String getId_code() {
            return id_code == null ? "" : id_code;
        }

        public void setId_code(String id_code) {
            this.id_code = id_code;
        }

        public String getId_code_expire() {
            return id_code_expire == null ? "" : id_code_expire;
        }

        public void setId_code_expire(String id_code_expire) {
            this.id_code_expire = id_code_expire;
        }

        /**
         * The photo fields only hold strings; no loading or validation of them happens in this
         * class.
         */
        public String getId_code_photo_url() {
            return id_code_photo_url == null ? "" : id_code_photo_url;
        }

        public void setId_code_photo_url(String id_code_photo_url) {
            this.id_code_photo_url = id_code_photo_url;
        }

        public String getId_code_back_photo_url() {
            return id_code_back_photo_url == null ? "" : id_code_back_photo_url;
        }

        public void setId_code_back_photo_url(String id_code_back_photo_url) {
            this.id_code_back_photo_url = id_code_back_photo_url;
        }

        public String getLegal_person() {
            return legal_person == null ? "" : legal_person;
        }

        public void setLegal_person(String legal_person) {
            this.legal_person = legal_person;
        }

        /**
         * industry_id and industry_id_name form a code/name pair, as do province, city, district,
         * bank_code and bank_branch_code with their _name fields. Each half is stored and returned
         * independently, so updating a code does not update its name.
         */
        public String getIndustry_id() {
            return industry_id == null ? "" : industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getIndustry_id_name() {
            return industry_id_name == null ? "" : industry_id_name;
        }

        public void setIndustry_id_name(String industry_id_name) {
            this.industry_id_name = industry_id_name;
        }

        /**
         * Province, city and district are separate strings, with no check that the city lies in
         * the province or the district in the city.
         */
        public String getProvince() {
            return province == null ? "" : province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince_name() {
            return province_name == null ? "" : province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity() {
            return city == null ? "" : city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity_name() {
            return city_name == null ? "" : city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDistrict() {
            return district == null ? "" : district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrict_name() {
            return district_name == null ? "" : district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMerchant_name() {
            return merchant_name == null ? "" : merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        /**
         * is_ultimate is a string rather than a boolean, so callers must compare its text; when
         * unset it reads as an empty string, not false.
         */
        public String getIs_ultimate() {
            return is_ultimate == null ? "" : is_ultimate;
        }

        public void setIs_ultimate(String is_ultimate) {
            this.is_ultimate = is_ultimate;
        }

        public String getMerchant_short_name() {
            return merchant_short_name == null ? "" : merchant_short_name;
        }

        public void setMerchant_short_name(String merchant_short_name) {
            this.merchant_short_name = merchant_short_name;
        }

        public String getStore_name() {
            return store_name == null ? "" : store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getLicense_no() {
            return license_no == null ? "" : license_no;
        }

        public void setLicense_no(String license_no) {
            this.license_no = license_no;
        }

        public String getLicense_photo_url() {
            return license_photo_url == null ? "" : license_photo_url;
        }

        public void setLicense_photo_url(String license_photo_url) {
            this.license_photo_url = license_photo_url;
        }

        public String getCustomer_service_phone() {
            return customer_service_phone == null ? "" : customer_service_phone;
        }

        public void setCustomer_service_phone(String customer_service_phone) {
            this.customer_service_phone = customer_service_phone;
        }

        public String getStore_photo_url() {
            return store_photo_url == null ? "" : store_photo_url;
        }

        public void setStore_photo_url(String store_photo_url) {
            this.store_photo_url = store_photo_url;
        }

        public String getStore_inside_photo_url() {
            return store_inside_photo_url == null ? "" : store_inside_photo_url;
        }

        public void setStore_inside_photo_url(String store_inside_photo_url) {
            this.store_inside_photo_url = store_inside_photo_url;
        }

        /**
         * bank_account_type is also a string, and the class applies no set of allowed values to
         * it.
         */
        public String getBank_account_type() {
            return bank_account_type == null ? "" : bank_account_type;
        }

        public void setBank_account_type(String bank_account_type) {
            this.bank_account_type = bank_account_type;
        }

        /**
         * The bank account number, holder id code, name and mobile are separate strings with no
         * format checks; any of them reads as an empty string when unset.
         */
        public String getBank_account_no() {
            return bank_account_no == null ? "" : bank_account_no;
        }

        public void setBank_account_no(String bank_account_no) {
            this.bank_account_no = bank_account_no;
        }

        public String getBank_account_id_code() {
            return bank_account_id_code == null ? "" : bank_account_id_code;
        }

        public void setBank_account_id_code(String bank_account_id_code) {
            this.bank_account_id_code = bank_account_id_code;
        }

        public String getBank_account_name() {
            return bank_account_name == null ? "" : bank_account_name;
        }

        public void setBank_account_name(String bank_account_name) {
            this.bank_account_name = bank_account_name;
        }

        public String getBank_account_mobile() {
            return bank_account_mobile == null ? "" : bank_account_mobile;
        }

        public void setBank_account_mobile(String bank_account_mobile) {
            this.bank_account_mobile = bank_account_mobile;
        }

        public String getBank_code() {
            return bank_code == null ? "" : bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getBank_code_name() {
            return bank_code_name == null ? "" : bank_code_name;
        }

        public void setBank_code_name(String bank_code_name) {
            this.bank_code_name = bank_code_name;
        }

        /**
         * bank_branch_code pairs with bank_branch_code_name in the same way bank_code pairs with
         * bank_code_name, so setting one leaves the other unchanged.
         */
        public String getBank_branch_code() {
            return bank_branch_code == null ? "" : bank_branch_code;
        }

        public void setBank_branch_code(String bank_branch_code) {
            this.bank_branch_code = bank_branch_code;
        }

        public String getBank_branch_code_name() {
            return bank_branch_code_name == null ? "" : bank_branch_code_name;
        }

        public void setBank_branch_code_name(String bank_branch_code_name) {
            this.bank_branch_code_name = bank_branch_code_name;
        }

        public String getBank_card_photo_url() {
            return bank_card_photo_url == null ? "" : bank_card_photo_url;
        }

        public void setBank_card_photo_url(String bank_card_photo_url) {
            this.bank_card_photo_url = bank_card_photo_url;
        }

        /**
         * This is the last accessor of the record; like the others, it substitutes an empty string
         * for null.
         */
        public String getAccount_opening_permit_url() {
            return account_opening_permit_url == null ? "" : account_opening_permit_url;
        }

        public void setAccount_opening_permit_url(String account_opening_permit_url) {
            this.account_opening_permit_url = account_opening_permit_url;
        }


    }
}
