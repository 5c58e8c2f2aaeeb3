/*
 * Holds the string ids used for subscription products, offers and base plans, and the storage keys
 * under which purchase flags, their times, the first-open time and the sale start time are kept.
 */
package com.ixvovik.premium.constant;

public class PremiumConstants {
    /* ---------------------------------------------------------------------------------------------
     ---------------------------------------- SUBSCRIBE ----------------------------------------
     ---------------------------------------------------------------------------------------------- */
    public final static String ITEM_SUBSCRIBE_WEEKLY = "premium_weekly"; // subscribe
    /**
     * Offer and base-plan ids are plain strings; nothing in this class ties them to a particular
     * product id.
     */
    public final static String OFFER_ID_FREE_TRIAL_3_DAYS = "free-trial-3-days";
    public final static String OFFER_ID_DISCOUNT_50_PERCENT = "discount-50-percent";
    public final static String ITEM_SUBSCRIBE_MONTHLY = "premium_monthly"; // subscribe
    public final static String BASE_PLAN_ID_MONTHLY = "monthly";
    public final static String ITEM_SUBSCRIBE_YEARLY = "premium_yearly"; // subscribe
    public final static String BASE_PLAN_ID_YEARLY = "yearly";
    public final static String ITEM_SUBSCRIBE_LIFETIME = "premium_lifetime"; // inapp

    /**
     * Each flag key is paired with a _WHEN key, which PremiumController writes the current time to
     * when that flag is set true.
     */
    public final static String PURCHASED_WEEKLY = "PURCHASED_WEEKLY";
    public final static String PURCHASED_WEEKLY_WHEN = "PURCHASED_WEEKLY_WHEN";
    public final static String PURCHASED_MONTHLY = "PURCHASED_MONTHLY";
    public final static String PURCHASED_MONTHLY_WHEN = "PURCHASED_MONTHLY_WHEN";
    public final static String PURCHASED_YEARLY = "PURCHASED_YEARLY";
    public final static String PURCHASED_YEARLY_WHEN = "PURCHASED_YEARLY_WHEN";
    public final static String PURCHASED_LIFETIME = "PURCHASED_LIFETIME";
    public final static String PURCHASED_LIFETIME_WHEN = "PURCHASED_LIFETIME_WHEN";

    /**
     * Read with 0L as the default; PremiumController treats 0 as not yet recorded and writes this
     * key only while it reads 0, and the sale start key below follows the same rule.
     */
    public final static String FIRST_OPEN_APP_TIME = "FIRST_OPEN_APP_TIME";


    public final static String SALE_OFF_50_START_TIME = "SALE_OFF_50_START_TIME";

}
