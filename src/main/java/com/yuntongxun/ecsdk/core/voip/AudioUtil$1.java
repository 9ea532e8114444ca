package com.yuntongxun.ecsdk.core.voip;
