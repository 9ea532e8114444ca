/*
 * A goods item extended with a reward id and an integer point count, both filled from JSON after
 * the parent's fields.
 */
package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;

public class ExceptionalIntegral extends IGoods {
    /** 当前积分 */
    private int integral;
    /** 打赏id */
    private String reward_id;

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    @Override
    public void setJsonObject(JSONObject json) {
        super.setJsonObject(json);
        if(json == null){
            return;
        }else{
            if (json.containsKey("reward_id")) {
                setReward_id(json.getString("reward_id"));
            }
            if (json.containsKey("integral")) {
                setIntegral(BackwardSupportUtil.getInt(json.getString("integral"),0));
            }
        }
    }
}
