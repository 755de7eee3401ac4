/*
 * Moshi binding for a coupon reply, mapping the keys Coupon, ErrorsCount and Success onto fields
 * with plain accessors.
 */
package com.zaldator.google.network.response;

import com.zaldator.google.model.Coupon;
import com.squareup.moshi.Json;

@SuppressWarnings("unused")
public class CouponResult {
    /**
     * The Json names fix the capitalised wire keys, so renaming a field leaves the format
     * unchanged.
     */
    @Json(name = "Coupon")
    private Coupon coupon;
    @Json(name = "ErrorsCount")
    private int errorsCount;
    @Json(name = "Success")
    private boolean success;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public int getErrorsCount() {
        return errorsCount;
    }

    public void setErrorsCount(int errorsCount) {
        this.errorsCount = errorsCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
