package cn.pelrorio.facelib.impl;

import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.TranseRecord;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.netcore.impl.ResultCallBack;

import java.io.File;

/**
 * 请求接口
 */

public interface IRequest {

    /**
     * 身份证 1:1 验证
     *
     * @param model   需上传验证对象
     * @param file    图片
     * @param result  请求接口
     */
    public void verifyFace(VerifyFaceInfo model, File file, ResultCallBack result);

    /**
     * 身份证 视频、照片 验证
     *
     * @param model   需上传验证对象
     * @param cfile    图片
     * @param vfile    图片
     * @param result  请求接口
     */
    public void verifyFace(VerifyFaceInfo model,File cfile, File vfile, ResultCallBack result);


    /**
     * 人脸检索
     *
     * @param model   上传类型对象
     * @param file     原图
     * @param result   请求接口
     */
    public void searchFace(SearchFaceInfo model, File file, ResultCallBack result);

    /**
     * 记录上传
     *
     * @param model   上传类型对象
     * @param result   请求接口
     */
    public void transRecord(TranseRecord model, ResultCallBack result);



    /**
     * check access token
     *
     * @param result 结果回调
     */
    public void checkToken(ResultCallBack result);

    /**
     * access token
     *
     * @param result 结果回调
     */
    public void takeToken(ResultCallBack result);



}
