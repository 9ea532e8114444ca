/*
 * Carries six integer totals: a count and a credit total for each of reward, gift and ticket. It
 * can be filled from a fastjson JSONObject and passed between Android components as a Parcelable.
 * The JSON constructor delegates to setJSONObject, so on a new instance any key the object lacks
 * leaves its total at 0. writeToParcel and the Parcel constructor handle the six ints in one fixed
 * order, and CREATOR relies on that order to rebuild an instance.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class IntegralCredits implements Parcelable {

    private int rewardTotal;
    private int rewardCreditTotal;
    private int giftTotal;
    private int giftCreditTotal;
    private int ticketTotal;
    private int ticketCreditTotal;

    public IntegralCredits() {
    }

    /**
     * A null argument gives an instance with all six totals at 0, because setJSONObject returns at
     * once.
     */
    public IntegralCredits(JSONObject variables) {
        setJSONObject(variables);
    }


    /**
     * Reads must follow the exact order used in writeToParcel. Because all six fields are ints,
     * swapping a line on either side would move values between fields without any error.
     */
    protected IntegralCredits(Parcel in) {
        rewardTotal = in.readInt();
        rewardCreditTotal = in.readInt();
        giftTotal = in.readInt();
        giftCreditTotal = in.readInt();
        ticketTotal = in.readInt();
        ticketCreditTotal = in.readInt();
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public int getRewardCreditTotal() {
        return rewardCreditTotal;
    }

    public void setRewardCreditTotal(int rewardCreditTotal) {
        this.rewardCreditTotal = rewardCreditTotal;
    }

    public int getGiftTotal() {
        return giftTotal;
    }

    public void setGiftTotal(int giftTotal) {
        this.giftTotal = giftTotal;
    }

    public int getGiftCreditTotal() {
        return giftCreditTotal;
    }

    public void setGiftCreditTotal(int giftCreditTotal) {
        this.giftCreditTotal = giftCreditTotal;
    }

    public int getTicketTotal() {
        return ticketTotal;
    }

    public void setTicketTotal(int ticketTotal) {
        this.ticketTotal = ticketTotal;
    }

    public int getTicketCreditTotal() {
        return ticketCreditTotal;
    }

    public void setTicketCreditTotal(int ticketCreditTotal) {
        this.ticketCreditTotal = ticketCreditTotal;
    }

    /**
     * Missing keys leave their fields unchanged, so a second call merges into the existing totals.
     * For example, {"gift_total":3} changes only giftTotal.
     */
    public void setJSONObject(JSONObject variables) {
        if (variables == null) {
            return;
        }

        if (variables.containsKey("reward_total")) {
            setRewardTotal(variables.getInteger("reward_total"));
        }

        if (variables.containsKey("reward_credit_total")) {
            setRewardCreditTotal(variables.getInteger("reward_credit_total"));
        }


        if (variables.containsKey("gift_total")) {
            setGiftTotal(variables.getInteger("gift_total"));
        }

        if (variables.containsKey("gift_credit_total")) {
            setGiftCreditTotal(variables.getInteger("gift_credit_total"));
        }

        if (variables.containsKey("ticket_total")) {
            setTicketTotal(variables.getInteger("ticket_total"));
        }
        if (variables.containsKey("ticket_credit_total")) {
            setTicketCreditTotal(variables.getInteger("ticket_credit_total"));
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rewardTotal);
        dest.writeInt(rewardCreditTotal);
        dest.writeInt(giftTotal);
        dest.writeInt(giftCreditTotal);
        dest.writeInt(ticketTotal);
        dest.writeInt(ticketCreditTotal);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel through
     * the protected constructor.
     */
    public static final Creator<IntegralCredits> CREATOR = new Creator<IntegralCredits>() {
        @Override
        public IntegralCredits createFromParcel(Parcel in) {
            return new IntegralCredits(in);
        }

        @Override
        public IntegralCredits[] newArray(int size) {
            return new IntegralCredits[size];
        }
    };
}
