package cn.pelrorio.facelib.impl;

import android.content.Context;

import cn.pelrorio.facelib.config.DetectionsType;
import cn.pelrorio.facelib.config.PLFaceConfig;
import cn.pelrorio.facelib.config.ScreenOrientation;
import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.VerifyFaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测
 */

public interface ILiveness {

    void init();

    /** 更新配置 */
    public void updateFaceConfig(PLFaceConfig faceConfig);

    /** 更新配置 */
    public void updateFaceConfig(boolean isToken);

    /** 更新配置 */
    public void updateFaceConfig(ArrayList<DetectionsType> faceTypes);

    /** 更新配置 */
    public void updateFaceConfig(List<String> list);

    /**
     * 设置方向
     *
     * @param orientation  方向
     */
    public void setDetectOrientatiion(ScreenOrientation orientation);

    /**
     * 不带token 验证
     *
     * @param context           上下文
     * @param mVerifyFaceInfo  验证信息
     * @param requestCall            请求回调
     */
    void verifyPLFaceService(Context context, VerifyFaceInfo mVerifyFaceInfo, AuthRequestCall requestCall);

    /**
     * 不带token 验证
     *
     * @param context           上下文
     * @param verifyFaceInfo  验证信息
     * @param requestCall            请求回调
     */
    void verifyPLFaceService(Context context, VerifyFaceInfo verifyFaceInfo, String preTrans, AuthRequestCall requestCall);

    /**
     * 活体检查完成后，进行人证比对(照片识别)
     *
     * @param context         上下文
     * @param mVerifyFaceInfo 人脸验证对象
     * @param callBack        验证回调
     */
    public void verifyPLFaceService(Context context, boolean mIsRaw, int mTypeAuth, String mRawIdNumber, VerifyFaceInfo mVerifyFaceInfo, AuthRequestCall callBack);

    /**
     * 活体检查完成后，进行人证比对(照片识别)
     *
     * @param context         上下文
     * @param mVerifyFaceInfo 人脸验证对象
     * @param callBack        验证回调
     */
    public void verifyPLFaceService(Context context, boolean mIsRaw, int mTypeAuth, String mRawIdNumber, VerifyFaceInfo mVerifyFaceInfo, String prefTrans, AuthRequestCall callBack);

    /**
     * 人脸检测
     *
     * @param context   上下文
     * @param filepath  原人脸图片路径
     * @param userno    用户号
     * @param requestCall 请求回调
     */
    public void facePLDetectService(Context context, String filepath, String userno, AuthRequestCall requestCall);

    /**
     * 人脸1:N 检索
     *
     * @param context   上下文
     * @param model     检索的 model
     * @param requestCall  检索回调
     */
    public void searchPLFaceService(Context context, SearchFaceInfo model, AuthRequestCall requestCall);


    /**
     * 验证在线
     *
     * @param context   上下文
     * @param model    验证 model
     * @param photoPath 需验证的图片
     * @param requestCall 验证回调
     */
    public void verifyPLFaceOnline(Context context, VerifyFaceInfo model, String photoPath, AuthRequestCall requestCall);
}
