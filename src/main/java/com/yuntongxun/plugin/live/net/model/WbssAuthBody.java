package com.yuntongxun.plugin.live.net.model;

public class WbssAuthBody {


}
