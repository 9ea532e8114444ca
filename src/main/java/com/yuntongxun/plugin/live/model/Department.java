package com.yuntongxun.plugin.live.model;

public class Department {


}
