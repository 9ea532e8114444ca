package cn.pelrorio.facelib.impl;

import android.app.Activity;
import android.content.Context;

import cn.pelrorio.facelib.config.DetectionsType;
import cn.pelrorio.facelib.config.PLFaceConfig;
import cn.pelrorio.facelib.config.ScreenOrientation;
import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.TranseRecord;
import cn.pelrorio.facelib.model.VerifyFaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 触发执行 action
 */

public interface IFaceAction {

    /** 更新配置 */
    public void updateFaceConfig(PLFaceConfig faceConfig);

    /** 更新配置 */
    public void updateFaceConfig(boolean isToken);

    /** 更新配置 */
    public void updateFaceConfig(ScreenOrientation orientation);

    /** 更新配置 */
    public void updateFaceConfig(ArrayList<DetectionsType> faceTypes);

    /** 更新配置 */
    public void updateFaceConfig(List<String> list);

    /**
     *
     * 验证
     *
     * @param context   上下文
     * @param isLiving  视频或照片
     * @param verifyType 对比方式
     * @param img      需验证的图片
     * @param model    验证 model
     * @param token token
     * @param requestCall 验证回调
     */
    public void verifyPLFaceService(Context context, boolean isLiving,
                                    int verifyType, String img, VerifyFaceInfo model, String token,
                                    AuthRequestCall requestCall);

    /**
     * 验证在线
     *
     * @param context   上下文
     * @param model    验证 model
     * @param photoPath 需验证的图片
     * @param requestCall 验证回调
     */
    public void verifyPLFaceOnline(Context context, VerifyFaceInfo model,
                                   String photoPath, AuthRequestCall requestCall);

    /**
     * 人脸检测
     *
     * @param context   上下文
     * @param filepath  原人脸图片路径
     * @param userno    用户号
     * @param requestCall 请求回调
     */
    public void faceDetect(Context context, String filepath, String userno, AuthRequestCall requestCall);

    /**
     * 人脸1:N 检索
     *
     * @param context   上下文
     * @param model     检索的 model
     * @param requestCall  检索回调
     */
    public void searchPLFaceService(Context context, SearchFaceInfo model, AuthRequestCall requestCall);


    /**
     * 记录上传
     *
     * @param act   上下文
     * @param mod   记录model
     * @param isxml 是否上传信息
     */
    public void transeRecordService(Activity act, TranseRecord mod, boolean isxml);

    /**
     * 获取 access token
     */
    public void takeToken();

    /**
     * 检测 access token
     */
    public void checkToken();

}
