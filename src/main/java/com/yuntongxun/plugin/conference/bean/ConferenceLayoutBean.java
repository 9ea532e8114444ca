/*
 * A conference layout description. It holds a conference id, three string fields MainVenue,
 * LayoutIdx and LayoutPos, a list of positioned layout cells and a list of integers. Each
 * LayoutPosBean cell holds an interval, a list of integer positions and a list of ScreenBean
 * entries, and each ScreenBean names a member id, an id type and a user name. Every class is a
 * mutable bean whose toString nests the toString of its children.
 */
package com.yuntongxun.plugin.conference.bean;

import java.util.ArrayList;
import java.util.List;

public class ConferenceLayoutBean {

    private String confId;
    /**
     * These three fields keep upper-case names. getMainVenue, getLayoutIdx and getLayoutPos return
     * them, and their setters assign them without this. because the parameters have lower-case
     * names.
     */
    private String MainVenue;
    private String LayoutIdx;
    private String LayoutPos;
    /**
     * The setter keeps the caller's list object, not a copy, so later changes to that list show
     * through this bean.
     */
    private List<LayoutPosBean> layoutPosBeanList;
    /**
     * This is declared as ArrayList rather than List, so the setter only accepts an ArrayList or a
     * subclass of it.
     */
    private ArrayList<Integer> needPollList;

    public List<LayoutPosBean> getLayoutPosBeanList() {
        return layoutPosBeanList;
    }

    public void setLayoutPosBeanList(List<LayoutPosBean> layoutPosBeanList) {
        this.layoutPosBeanList = layoutPosBeanList;
    }

    public ArrayList<Integer> getNeedPollList() {
        return needPollList;
    }

    public void setNeedPollList(ArrayList<Integer> needPollList) {
        this.needPollList = needPollList;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getMainVenue() {
        return MainVenue;
    }

    public void setMainVenue(String mainVenue) {
        MainVenue = mainVenue;
    }

    public String getLayoutIdx() {
        return LayoutIdx;
    }

    public void setLayoutIdx(String layoutIdx) {
        LayoutIdx = layoutIdx;
    }

    public String getLayoutPos() {
        return LayoutPos;
    }

    public void setLayoutPos(String layoutPos) {
        LayoutPos = layoutPos;
    }

    @Override
    public String toString() {
        return "ConferenceLayoutBean{" +
                "confId='" + confId + '\'' +
                ", MainVenue='" + MainVenue + '\'' +
                ", LayoutIdx='" + LayoutIdx + '\'' +
                ", LayoutPos='" + LayoutPos + '\'' +
                ", layoutPosBeanList=" + layoutPosBeanList +
                ", needPollList=" + needPollList +
                '}';
    }

    /**
     * One positioned cell of the layout. The sample above shows the JSON shape, and its keys
     * interval, Pos and screen match the field names here character for character.
     */
    public static class LayoutPosBean {
        /**
         * interval : 0
         * Pos : [0,0,180,180]
         * screen : [{"memberID":"9001","idType":0},{"memberID":"9002","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0},{"memberID":"123","idType":0}]
         */

        private int interval;
        /**
         * In the sample this is a list of four integers. The list is stored as given, with no
         * check on its length.
         */
        private List<Integer> Pos;
        /**
         * The sample screen array holds eighteen entries, many with the same memberID, so entries
         * in this list need not be unique.
         */
        private List<ScreenBean> screen;

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public List<Integer> getPos() {
            return Pos;
        }

        public void setPos(List<Integer> pos) {
            Pos = pos;
        }

        public List<ScreenBean> getScreen() {
            return screen;
        }

        public void setScreen(List<ScreenBean> screen) {
            this.screen = screen;
        }

        @Override
        public String toString() {
            return "LayoutPosBean{" +
                    "interval=" + interval +
                    ", Pos=" + Pos +
                    ", screen=" + screen +
                    '}';
        }

        public static class ScreenBean {
            /**
             * memberID : 9001
             * idType : 0
             */

            private String memberID;
            private int idType;
            /**
             * userName does not appear in the sample entries above, so it is only present when
             * setUserName is called. Otherwise toString prints userName='null'.
             */
            private String userName;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMemberID() {
                return memberID;
            }

            public void setMemberID(String memberID) {
                this.memberID = memberID;
            }

            public int getIdType() {
                return idType;
            }

            public void setIdType(int idType) {
                this.idType = idType;
            }

            @Override
            public String toString() {
                return "ScreenBean{" +
                        "memberID='" + memberID + '\'' +
                        ", idType=" + idType +
                        ", userName='" + userName + '\'' +
                        '}';
            }
        }
    }
}
