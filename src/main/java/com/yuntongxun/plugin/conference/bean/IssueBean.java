/*
 * A Parcelable holder for a list of topics, each pairing a topic string with a haveDone string.
 * Only that list goes into the Parcel, and the constructor and CREATOR rebuild it from there.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IssueBean implements Parcelable {

    /**
     * Starts as an empty ArrayList, so getTopics returns a list rather than null unless
     * setTopics(null) is called.
     */
    private List<TopicsBean> topics = new ArrayList<>();

    public IssueBean() {
    }

    public IssueBean(Parcel in) {
        // Fills the list that the field initializer has already created. This relies on field
        // initializers running before the constructor body, and on IssueBean's class loader to
        // resolve TopicsBean.
        in.readList(getTopics(), getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList sends each TopicsBean through Parcel.writeValue. Since TopicsBean is
        // Serializable and not Parcelable, each entry is written in Java serialized form.
        dest.writeList(topics);
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    /**
     * Must stay Serializable, because the Parcel code above writes and reads these entries only
     * through Java serialization.
     */
    public static class TopicsBean implements java.io.Serializable {
        /**
         * topic : CCPDR355929
         * haveDone : done
         */

        private String topic;
        private String haveDone;

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getHaveDone() {
            return haveDone;
        }

        public void setHaveDone(String haveDone) {
            this.haveDone = haveDone;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns an empty string, so logging an IssueBean shows none of its topics.
        return "";
    }

    public static final Creator<IssueBean> CREATOR = new Creator<IssueBean>() {
        @Override
        public IssueBean createFromParcel(Parcel in) {
            return new IssueBean(in);
        }

        @Override
        public IssueBean[] newArray(int size) {
            return new IssueBean[size];
        }
    };
}
