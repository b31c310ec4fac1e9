/*
 * Holds the parameters of a redeem or cash-out request and carries them between Android components
 * as a Parcelable. Callers build one with the no-argument constructor and chained setters, each of
 * which stores a field and returns the same object. A few setters and getters are aliases that
 * share a field: goods id goes into productId, exclusive into enabled, and account name into name.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is what the platform uses to rebuild an instance on the receiving side.
 */
package com.cs.bd.dalnetro.core.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class RedeemParamsParcel implements Parcelable {

    /**
     * Read by isEnabled; because it is left out of the parcel, a copy rebuilt from a Parcel always
     * has it false.
     */
    public boolean enabled;
    public int productId;
    public String title;
    /**
     * amount, token and orderId have no setters here, so they are filled by direct field access or
     * when read back from a parcel.
     */
    public int amount;
    public String orderId;
    public String name;
    public String token;
    public String extra;
    public int total;
    public int count;
    // The cash-out form's fields (CashInfoPage); the goods id is productId, exclusive is enabled
    // and the account name is name.
    public int exchangeType;
    public String account;
    public int accountType;
    public String phoneNumber;

    /**
     * Alias that stores the goods id in productId, so getProductId returns it.
     */
    public RedeemParamsParcel setGoodsId(int goodsId) {
        return setProductId(goodsId);
    }

    public RedeemParamsParcel setExclusive(boolean exclusive) {
        return setEnabled(exclusive);
    }

    public RedeemParamsParcel setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
        return this;
    }

    public RedeemParamsParcel setAccount(String account) {
        this.account = account;
        return this;
    }

    public RedeemParamsParcel setAccountType(int accountType) {
        this.accountType = accountType;
        return this;
    }

    /**
     * Alias of setName: the account name and name are the same field, so setting one overwrites
     * the other.
     */
    public RedeemParamsParcel setAccountName(String accountName) {
        return setName(accountName);
    }

    public RedeemParamsParcel setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public String getAccount() {
        return account;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAccountName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public RedeemParamsParcel setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RedeemParamsParcel setProductId(int productId) {
        this.productId = productId;
        return this;
    }

    public RedeemParamsParcel setName(String name) {
        this.name = name;
        return this;
    }

    public RedeemParamsParcel setExtra(@Nullable String extra) {
        this.extra = extra;
        return this;
    }

    public RedeemParamsParcel setTitle(String title) {
        this.title = title;
        return this;
    }

    public RedeemParamsParcel setCount(int count) {
        this.count = count;
        return this;
    }

    public RedeemParamsParcel setTotal(@Nullable int total) {
        this.total = total;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public int getAmount() {
        return amount;
    }

    @Nullable
    public String getExtra() {
        return extra;
    }

    @Nullable
    public int getTotal() {
        return total;
    }

    @Nullable
    public String getOrderId() {
        return orderId;
    }

    public RedeemParamsParcel() {

    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and strings, with no file descriptors.
        return 0;
    }

    // The enabled flag is not written to the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen values are written, and the Parcel constructor must read them back in exactly
        // this order and with the same types, or every later field gets the wrong value.
        dest.writeInt(this.productId);
        dest.writeString(this.orderId);
        dest.writeInt(this.count);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeInt(this.amount);
        dest.writeString(this.token);
        dest.writeString(this.extra);
        dest.writeInt(this.total);
        dest.writeInt(this.exchangeType);
        dest.writeString(this.account);
        dest.writeInt(this.accountType);
        dest.writeString(this.phoneNumber);
    }

    /**
     * Mirrors writeToParcel field for field, so a new field has to be added at the same position
     * in both.
     */
    public RedeemParamsParcel(Parcel in) {
        this.productId = in.readInt();
        this.orderId = in.readString();
        this.count = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.amount = in.readInt();
        this.token = in.readString();
        this.extra = in.readString();
        this.total = in.readInt();
        this.exchangeType = in.readInt();
        this.account = in.readString();
        this.accountType = in.readInt();
        this.phoneNumber = in.readString();
    }

    /**
     * Used by the platform to recreate instances, and arrays of them, when reading from a Parcel
     * or an Intent extra.
     */
    public static final Creator<RedeemParamsParcel> CREATOR = new Creator<RedeemParamsParcel>() {
        @Override
        public RedeemParamsParcel createFromParcel(Parcel source) {
            return new RedeemParamsParcel(source);
        }

        @Override
        public RedeemParamsParcel[] newArray(int size) {
            return new RedeemParamsParcel[size];
        }
    };

    public int getCount() {
        return count;
    }
}
