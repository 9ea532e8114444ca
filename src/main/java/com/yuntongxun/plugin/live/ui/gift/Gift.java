/*
 * Gift is a goods model whose fields are filled from a JSON object. setJsonObject first lets the
 * base class read the same object, then copies the gift_id, gift_name, integral (stored as price),
 * gift_img (stored as icon) and gift_svga keys into this object. A key that is absent leaves the
 * field as it was. count is never read from JSON and changes only through setCount.
 */
package com.yuntongxun.plugin.live.ui.gift;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.live.model.IGoods;

import java.util.ArrayList;
import java.util.List;

public class Gift extends IGoods {

    private String giftId;

    private String giftIcon;
    /**
     * Holds the value read from the "integral" key, so the amount shown as price is in integral
     * units.
     */
    private int price;
    private String giftName;
    private int count;
    /**
     * Null until the JSON contains a gift_svga key; after that it is a fresh list, possibly empty.
     */
    private List<String> giftSvga;


    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGiftName() {
        return giftName;
    }

    public List<String> getGiftSvga() {
        return giftSvga;
    }

    public void setGiftSvga(List<String> giftSvga) {
        this.giftSvga = giftSvga;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setJsonObject(JSONObject object)  {
        // The base class reads the object first, and a null object returns only after that call,
        // so the base class also receives null.
        super.setJsonObject(object);
        if(object == null){
            return;
        }
        if(object.containsKey("gift_id")) {
            setGiftId(object.getString("gift_id"));
        }
        if (object.containsKey("gift_name")) {
            setGiftName(object.getString("gift_name"));
        }
        if (object.containsKey("integral")) {
            setPrice(object.getIntValue("integral"));
        }
        if (object.containsKey("gift_img")) {
            setGiftIcon(object.getString("gift_img"));
        }
        if(object.containsKey("gift_id")) {
            setGiftId(object.getString("gift_id"));
        }
        if (object.containsKey("gift_svga")) {
            JSONArray jsonArray = object.getJSONArray("gift_svga");
            List<String> giftsvga = new ArrayList<>();
            // The null check sits in the loop condition, so a gift_svga key holding no array still
            // stores an empty list instead of leaving the old one.
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                giftsvga.add(jsonArray.getString(i));
            }
            setGiftSvga(giftsvga);
        }
    }

    @Override
    public String toString() {
        return "Gift{" +
                "giftId='" + giftId + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", price=" + price +
                ", giftName='" + giftName + '\'' +
                ", count=" + count +
                ", giftSvga=" + giftSvga +
                '}';
    }
}
