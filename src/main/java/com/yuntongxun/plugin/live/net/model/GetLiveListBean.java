package com.yuntongxun.plugin.live.net.model;

public class GetLiveListBean {


}
