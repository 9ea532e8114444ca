/*
 * Holds whiteboard connection settings: lists of room, file and websocket server addresses plus a
 * Config with two string options. The setters store the given list references and the getters
 * return those same references, with no checks on their contents.
 */
package com.yuntongxun.plugin.live.model;

import java.util.List;

/**
 * 白板配置信息
 */
public class WbssConfig {
    private List<String> roomServers;
    private List<String> fileServers;
    private List<String> websocketServers;
    private Config config;

    public List<String> getRoomServers() {
        return roomServers;
    }

    public void setRoomServers(List<String> roomServers) {
        this.roomServers = roomServers;
    }

    public List<String> getFileServers() {
        return fileServers;
    }

    public void setFileServers(List<String> fileServers) {
        this.fileServers = fileServers;
    }

    public List<String> getWebsocketServers() {
        return websocketServers;
    }

    public void setWebsocketServers(List<String> websocketServers) {
        this.websocketServers = websocketServers;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Config is a non-static inner class, so each instance is tied to an enclosing WbssConfig and
     * must be created through one, as in outer.new Config().
     */
    public class Config {
        private String perm_room_allow;
        private String draw_mode;

        public String getPerm_room_allow() {
            return perm_room_allow;
        }

        public void setPerm_room_allow(String perm_room_allow) {
            this.perm_room_allow = perm_room_allow;
        }

        public String getDraw_mode() {
            return draw_mode;
        }

        public void setDraw_mode(String draw_mode) {
            this.draw_mode = draw_mode;
        }
    }
}
