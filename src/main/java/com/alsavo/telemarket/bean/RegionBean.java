/*
 * Plain holder for a phone-number lookup result: a result code, the number, its prefix, the
 * carrier, province and city, and the postal code, all stored as strings. No checks are made in
 * the getters or setters, so any field may be null.
 */
package com.alsavo.telemarket.bean;

public class RegionBean {

    private String code;//查询条件的返回值
    private String phone;//输入值或格式后值
    private String phoneSection;//所输入号码的前7位
    private String provider;//运营商
    private String provinceAndCity;//省市
    private String zipCode;//邮政编码

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneSection() {
        return phoneSection;
    }

    public void setPhoneSection(String phoneSection) {
        this.phoneSection = phoneSection;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvinceAndCity() {
        return provinceAndCity;
    }

    public void setProvinceAndCity(String provinceAndCity) {
        this.provinceAndCity = provinceAndCity;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
