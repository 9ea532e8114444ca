/*
 * Node of an organization tree read from fastjson objects and shown by its title through
 * LimitItemBase. setJsonObject copies the scalar fields and keeps the raw "children" array;
 * getChildren turns that array into child nodes on its first call and caches the list, so later
 * changes to the array are not seen. Parcelling carries the fields and the child list but not the
 * raw array, and rootOrg makes a synthetic top node that holds a given list. Equality and hashing
 * use id alone.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RLOrgInfo implements Parcelable, LimitItemBase {

    private List<RLOrgInfo> children;
    private int count;
    private String title;
    private boolean spread;
    private String id;
    private String pid;
    private String disabled;
    private boolean checked;

    /**
     * Raw child objects, kept until getChildren expands them; hasChildren looks only at this
     * array, not at a list set through setChildren or read from a parcel.
     */
    private JSONArray jsonArray;

    public RLOrgInfo() {

    }

    public RLOrgInfo(JSONObject jsonObject) {
        setJsonObject(jsonObject);
    }

    @Override
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public boolean hasChildren() {
        return jsonArray != null && jsonArray.size() != 0;
    }

    public List<RLOrgInfo> getChildren() {
        // Built once: a null or empty array gives an empty list that stays cached, and each child
        // expands its own children lazily in turn.
        if(children == null) {
            children = new ArrayList<>();
            if(jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0, len = jsonArray.size(); i < len; i++) {
                    RLOrgInfo org = new RLOrgInfo(jsonArray.getJSONObject(i));
                    children.add(org);
                }
            }
        }
        return children;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any change has to be made in both
     * places.
     */
    protected RLOrgInfo(Parcel in) {
        title = in.readString();
        spread = in.readByte() != 0;
        id = in.readString();
        pid = in.readString();
        disabled = in.readString();
        checked = in.readByte() != 0;
        // A list written as null comes back null; getChildren then rebuilds from the raw array,
        // which a parcel never restores, and gives an empty list.
        children = in.createTypedArrayList(RLOrgInfo.CREATOR);
        count = in.readInt();
    }

    public void setJsonObject(JSONObject object) {
        if(object == null) {
            return;
        }
        if(object.containsKey("title")) {
            setTitle(object.getString("title"));
        }
        if(object.containsKey("disabled")) {
            setDisabled(object.getString("disabled"));
        }
        if(object.containsKey("id")) {
            setId(object.getString("id"));
        }
        if(object.containsKey("pid")) {
            setPid(object.getString("pid"));
        }
        if(object.containsKey("spread")) {
            setSpread(object.getBoolean("spread"));
        }
        if(object.containsKey("children")) {
            setJsonArray(object.getJSONArray("children"));
        }
        // orgId and orgName are read after id and title, so when both naming schemes are present
        // the org fields win.
        if(object.containsKey("orgId")) {
            setId(object.getString("orgId"));
        }
        if(object.containsKey("orgName")) {
            setTitle(object.getString("orgName"));
        }
    }

    public static final Creator<RLOrgInfo> CREATOR = new Creator<RLOrgInfo>() {
        @Override
        public RLOrgInfo createFromParcel(Parcel in) {
            return new RLOrgInfo(in);
        }

        @Override
        public RLOrgInfo[] newArray(int size) {
            return new RLOrgInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeByte((byte) (spread ? 1 : 0));
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(disabled);
        dest.writeByte((byte) (checked ? 1 : 0));
        // children stays null until getChildren or setChildren is called, and it is written as it
        // stands.
        dest.writeTypedList(children);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setChildren(List<RLOrgInfo> children) {
        this.children = children;
    }

    public static RLOrgInfo rootOrg(List<RLOrgInfo> items) {
        RLOrgInfo org = new RLOrgInfo();
        // Integer.MIN_VALUE as text, "-2147483648", is the id of the synthetic root.
        org.setId(String.valueOf(Integer.MIN_VALUE));
        org.setChildren(items);
        return org;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RLOrgInfo rlOrgInfo = (RLOrgInfo) o;
        // Only ids are compared, so two nodes with the same id are equal even under different
        // parents.
        return id.equals(rlOrgInfo.id);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }
}
