/*
 * Wraps coupon network calls and a locally configured discount table. Applying a coupon by
 * encrypted code chains two requests: the lookup's CouponResult feeds the second overload, which
 * applies that coupon's id to the customer. Both requests run on the IO scheduler and deliver
 * their results on the Android main thread. The first-question discount table is parsed once from
 * a string resource into a static map and reused on later calls.
 */
package com.zaldator.google.util;

import android.content.Context;

import com.zaldator.google.R;
import com.zaldator.google.model.Coupon;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.CouponResult;
import com.zaldator.google.network.response.ResponseSuccess;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Utility to use coupons
 */
public class CouponHelper {

    /**
     * Moshi needs an explicit parameterized type for Map<Integer, String>; the adapter built from
     * it turns the resource JSON into a map keyed by price.
     */
    private static Type TYPE_COUPONS_MAP = Types.newParameterizedType(Map.class, Integer.class, String.class);
    private static JsonAdapter<Map<Integer, String>> ADAPTER_COUPONS_MAP = new Moshi.Builder().build().adapter(TYPE_COUPONS_MAP);
    private static Map<Integer, String> firstQuestionDiscountCoupons = null;

    public static void applyCouponToCustomer(INetworkProvider networkProvider,
                                             String filter,
                                             String customerId,
                                             Action1<ResponseSuccess> success,
                                             Action1<Throwable> error) {
        // The same error action handles both a failed lookup and a failed apply; the success
        // action only fires after the second request completes.
        CouponHelper.getCouponByEncryptedCode(networkProvider,
                filter,
                (couponResult) -> CouponHelper.applyCouponToCustomer(networkProvider,
                        couponResult.getCoupon(),
                        customerId,
                        success,
                        error),
                error);
    }

    public static void applyCouponToCustomer(INetworkProvider networkProvider,
                                             Coupon coupon,
                                             String customerId,
                                             Action1<ResponseSuccess> success,
                                             Action1<Throwable> error) {
        networkProvider.applyCouponToCustomer(customerId, coupon.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }

    public static void getCouponByEncryptedCode(INetworkProvider networkProvider,
                                                String filter,
                                                Action1<CouponResult> success,
                                                Action1<Throwable> error) {
        networkProvider.getCouponByEncryptedCouponCode(filter).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }

    public static Map<Integer, String> getFirstQuestionDiscountCoupons(Context context) {
        // Lazy one-time parse: a failed parse caches an empty map, so later calls do not retry and
        // every price lookup returns null.
        if (firstQuestionDiscountCoupons == null) {
            String coupons = context.getString(R.string.coupons_first_question_discount);
            try {
                firstQuestionDiscountCoupons = ADAPTER_COUPONS_MAP.fromJson(coupons);
            } catch (IOException e) {
                firstQuestionDiscountCoupons = new HashMap<>();
            }
        }
        return firstQuestionDiscountCoupons;
    }

    public static String getFirstQuestionDiscountCoupon(Context context, int price) {
        Map<Integer, String> map = getFirstQuestionDiscountCoupons(context);
        // Returns the coupon for an exact price key; for example, a map {10: "X"} gives "X" for 10
        // and null for 11.
        if (map.containsKey(price)) {
            return map.get(price);
        } else {
            return null;
        }
    }
}
