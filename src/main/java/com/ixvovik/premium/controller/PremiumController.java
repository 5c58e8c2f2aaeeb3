/*
 * Persists and reads premium purchase state through DataController, one boolean per plan plus the
 * time it was last marked purchased. Each setPurchased call writes the flag and, only when true,
 * stamps the current time under the matching _WHEN key; passing false leaves the old time in
 * place. isPurchased combines the four flags. Two more timestamps, first app open and the
 * half-price sale start, are write-once: they are stored only while the value read back is still
 * 0.
 */
package com.ixvovik.premium.controller;

import android.content.Context;

import com.ixvovik.controller.DataController;
import com.ixvovik.premium.constant.PremiumConstants;

public class PremiumController {

    public static void setPurchasedWeekly(Context context, boolean purchased) {
        DataController.setData(context, PremiumConstants.PURCHASED_WEEKLY, purchased);
        // The time is stamped on every true call, so marking an already purchased plan again moves
        // its time forward.
        if (purchased) {
            setPurchasedWeeklyWhen(context);
        }
    }

    public static boolean isPurchasedWeekly(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_WEEKLY, false);
    }

    public static void setPurchasedMonthly(Context context, boolean purchased) {
        DataController.setData(context, PremiumConstants.PURCHASED_MONTHLY, purchased);
        if (purchased) {
            setPurchasedMonthlyWhen(context);
        }
    }

    public static boolean isPurchasedMonthly(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_MONTHLY, false);
    }

    public static void setPurchasedYearly(Context context, boolean purchased) {
        DataController.setData(context, PremiumConstants.PURCHASED_YEARLY, purchased);
        if (purchased) {
            setPurchasedYearlyWhen(context);
        }
    }

    public static boolean isPurchasedYearly(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_YEARLY, false);
    }

    public static void setPurchasedLifetime(Context context, boolean purchased) {
        DataController.setData(context, PremiumConstants.PURCHASED_LIFETIME, purchased);
        if (purchased) {
            setPurchasedLifetimeWhen(context);
        }
    }

    public static boolean isPurchasedLifetime(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_LIFETIME, false);
    }

    /**
     * Checks weekly, monthly, yearly, then lifetime and stops at the first true flag, so later
     * flags are not read in that case.
     */
    public static boolean isPurchased(Context context) {
        return isPurchasedWeekly(context) || isPurchasedMonthly(context) || isPurchasedYearly(context) ||isPurchasedLifetime(context);
    }

    /**
     * Private, so a purchase time can only be written as a side effect of marking its plan
     * purchased.
     */
    private static void setPurchasedWeeklyWhen(Context context) {
        DataController.setData(context, PremiumConstants.PURCHASED_WEEKLY_WHEN, System.currentTimeMillis());
    }

    /**
     * The current time is passed as the default value here, unlike the 0L default used for the
     * first-open and sale keys.
     */
    public static long getPurchasedWeeklyWhen(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_WEEKLY_WHEN, System.currentTimeMillis());
    }

    private static void setPurchasedMonthlyWhen(Context context) {
        DataController.setData(context, PremiumConstants.PURCHASED_MONTHLY_WHEN, System.currentTimeMillis());
    }

    public static long getPurchasedMonthlyWhen(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_MONTHLY_WHEN, System.currentTimeMillis());
    }

    private static void setPurchasedYearlyWhen(Context context) {
        DataController.setData(context, PremiumConstants.PURCHASED_YEARLY_WHEN, System.currentTimeMillis());
    }

    public static long getPurchasedYearlyWhen(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_YEARLY_WHEN, System.currentTimeMillis());
    }

    private static void setPurchasedLifetimeWhen(Context context) {
        DataController.setData(context, PremiumConstants.PURCHASED_LIFETIME_WHEN, System.currentTimeMillis());
    }

    public static long getPurchasedLifetimeWhen(Context context) {
        return DataController.getData(context, PremiumConstants.PURCHASED_LIFETIME_WHEN, System.currentTimeMillis());
    }

    public static void setFirstOpenAppTime(Context context) {
        // 0L is the default passed when reading, so 0 means nothing has been recorded; once a time
        // is stored, later calls do nothing. Example: a first call at time T stores T, and a call
        // a day later still leaves T.
        if (getFirstOpenAppTime(context) == 0L) {
            DataController.setData(context, PremiumConstants.FIRST_OPEN_APP_TIME, System.currentTimeMillis());
        }
    }

    public static long getFirstOpenAppTime(Context context) {
        return DataController.getData(context, PremiumConstants.FIRST_OPEN_APP_TIME, 0L);
    }

    public static void setSaleOff50StartTime(Context context) {
        // Same write-once check as the first-open time: the first call fixes the sale start and
        // this class never resets it.
        if (getSaleOff50StartTime(context) == 0L) {
            DataController.setData(context, PremiumConstants.SALE_OFF_50_START_TIME, System.currentTimeMillis());
        }
    }

    public static long getSaleOff50StartTime(Context context) {
        return DataController.getData(context, PremiumConstants.SALE_OFF_50_START_TIME, 0L);
    }

}
