/*
 * Compile-time switches and limits read elsewhere in the SDK. Every member is a static final
 * constant. Primitive constants like these are inlined by javac into the code that reads them, so
 * changing one requires recompiling that code. The flags are set independently and are not derived
 * from each other.
 */
package com.yuntongxun.ecsdk.core.model;

/**
 * 过滤规则
 */
public class FilterAuth {

    //是否显示崩溃信息
    public final static boolean CRASH_TAG = true;

    //是否是公版
    public final static boolean isForPublic = false;

    //是否是IM版本
    public static final boolean isIMVersion = false;

    //是否是IM+语音版本
    public static final boolean isIMVoiceVersion = true;
    
    public static final boolean WH = false;
    
    //SDK支持最大消息长度
    public final static int SDK_TEXT_LENGTH = 1024 * 2;

    //是否支持MessageType26消息
    public final static boolean isMessageType26 = true;

    //是否支持视频直播
    public final static boolean isInitLiveStream = true;
    
    public final static boolean INIT_ROOM = true;
    
    public final static boolean INIT_SHAREMEETING = true;

    
    public final static boolean KU_GOU = true;

    
    public final static boolean HF_REDPACKET = true;


    //限制群组
    public final static boolean mLimitGroup = true;

    public final static boolean mLimitCooper = false;

    //限制用户id
    public final static boolean mLimitUserid = false;

    public final static boolean mLimitMCM = true;
    
    public final static boolean mForFangZheng = false;
    
    //表情商店初始化
    public static final boolean sIsInitBQMM = false;

    //定义版本类型：IM版本；IM+语音；IM+语音+视频
    public enum VERSION_TYPE {
        /**
         * Ordinals run 0, 1, 2 in this order, each tier adding a capability to the one before.
         */
        IM,
        IM_VOICE,
        IM_VOICE_VIDEO
    }
    /**
     * Set to the widest tier, while isIMVersion stays false and isIMVoiceVersion stays true.
     * Nothing here keeps these three values consistent with each other.
     */
    public static final VERSION_TYPE sVersionType = VERSION_TYPE.IM_VOICE_VIDEO;
    
    public final static boolean AN_BANG = true;
    
    public final static boolean SHAN_BU = false;
    
    public final static boolean TONGMENG = false;
    
    public final static boolean TIAN_JIAN = true;
    
    //测试环境
    public final static boolean TEST = false;

}
