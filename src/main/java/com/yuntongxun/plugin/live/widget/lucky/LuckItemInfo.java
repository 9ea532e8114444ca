package com.yuntongxun.plugin.live.widget.lucky;

public class LuckItemInfo {


}
