/*
 * Wraps a Facepp instance for local one-to-one comparison of the faces in two image files. init
 * must run first: it creates the Facepp object, loads the bundled model resource and, on success,
 * applies detection settings. compareFile then decodes each file to a bitmap, converts it to NV21,
 * detects faces, extracts the first face's feature and compares the two. Scores below the
 * threshold in LivenessHelper's face config are reported as 0, and a missing path, file, image or
 * face as -1.
 */
package cn.pelrorio.facelib.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.netcore.manager.NetManager;
import cn.pelrorio.facelib.netcore.utils.Logger;

import com.megvii.facepp.sdk.Facepp;
import com.megvii.livenesslib.R;
import com.megvii.livenesslib.util.ConUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FaceAppManager {

    private Context context;
    private static volatile FaceAppManager instance;
    private Facepp facepp;

    public FaceAppManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton: the context is only used on the first call, and later calls
     * return that same instance whatever context they pass.
     */
    public static FaceAppManager get(Context context) {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new FaceAppManager(context);
                }
            }
        }
        return instance;
    }

    public void init(){
        if(facepp == null){
            facepp = new Facepp();
        }

        // Facepp.init returns an error code string; an empty or null result is treated as success.
        String errorCode = facepp.init(context, ConUtil.getFileContent(context.getApplicationContext(), R.raw.megviifacepp_0_4_7_model));

        if (!TextUtils.isEmpty(errorCode)) {
            Logger.e("本地1:1初始化失败：" + errorCode + "," + getErrorMessage(errorCode));
        }else {
            facepp.setFaceppConfig(getFaceppConfig());
            Logger.e("本地1:1初始化成功");
        }


    }

    /**
     * Starts from Facepp's current settings, changes three fields and returns them; init applies
     * this only after a successful load.
     */
    private Facepp.FaceppConfig getFaceppConfig(){
        Facepp.FaceppConfig config = facepp.getFaceppConfig();
        config.minFaceSize = 50;
        config.one_face_tracking = 0;
        config.detectionMode = 0;

        return config;
    }

    /**
     * Maps a Facepp error code to a readable message from string resources; unknown codes get a
     * generic text with the code appended.
     */
    private String getErrorMessage(String errorCode) {
        String errorMessage;
        switch (errorCode) {
            case "MG_RETCODE_INVALID_MODEL":
                errorMessage = getResourceString(R.string.MG_RETCODE_INVALID_MODEL);
                break;
            case "MG_RETCODE_INVALID_ARGUMENT":
                errorMessage = getResourceString(R.string.MG_RETCODE_INVALID_ARGUMENT);
                break;
            case "MG_RETCODE_INVALID_LICENSE":
                errorMessage = getResourceString(R.string.MG_RETCODE_INVALID_MODEL);
                break;
            case "MG_RETCODE_EXPIRE":
                errorMessage = getResourceString(R.string.MG_RETCODE_EXPIRE);
                break;
            case "MG_RETCODE_INVALID_HANDLE":
            case "MG_RETCODE_INDEX_OUT_OF_RANGE":
                errorMessage = getResourceString(R.string.MG_MEGVII_INIT_ERROR) + errorCode;
                break;
            default:
                errorMessage = "其他未知错误，代码：" + errorCode;
        }
        return errorMessage;
    }

    /**
     * Returns an empty string when no context is held, so message building does not throw.
     */
    private String getResourceString(int resId) {
        if (context != null)
            return context.getResources().getString(resId);
        else
            return "";
    }

    /**
     * E.g. with a threshold of 80, a raw score of 72.5 returns 0 and 85.3 returns 85.3; -1 signals
     * an empty path or a file with no detectable face.
     */
    public Double compareFile(String path1, String path2){
        if (TextUtils.isEmpty(path1) || TextUtils.isEmpty(path2)) {
            return -1d;
        }
        Facepp.Face face1 = detectFaceByFilepath(path1);
        Facepp.Face face2 = detectFaceByFilepath(path2);

        if(face1 == null || face2 == null){
            return -1d;
        }

        double score = facepp.faceCompare(face2, face1);
        if (score <  LivenessHelper.get().getFaceConfig().getScoreThreshold()) {
            score = 0;
        }
        return score;
    }

    private Facepp.Face detectFaceByFilepath(String srcPath){
        File file = new File(srcPath);
        if (!file.exists()) {
            return null;
        }
        Facepp.Face face = null;
        // The buffer is one byte longer than the file; if reading fails the exception is logged
        // and decoding is still attempted on whatever was read.
        int faceLength = (int) file.length() + 1;
        byte[] faceImage = new byte[faceLength];
        try (FileInputStream inputStream = new FileInputStream(file.getAbsoluteFile())) {
            inputStream.read(faceImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.e(" FileNotFoundException e " + e.toString());
        } catch (IOException e) {
            Logger.e(" IOException e " + e.toString());
        }

        // A null bitmap, meaning the bytes are not a decodable image, ends the lookup with null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(faceImage, 0, faceImage.length);
        if (bitmap == null) {
            return null;
        }

        face = decodeFaceByBitmap(bitmap);

        return face;
    }

    private Facepp.Face decodeFaceByBitmap(Bitmap bitmap){
        byte[] imageArray = null;
        Facepp.Face face = null;
        imageArray = ConUtil.NV21(bitmap);
        // 2: NV21 image mode
        Facepp.Face[] faces =  facepp.detect(imageArray, bitmap.getWidth(), bitmap.getHeight(), 2);

        // Only the first detected face is used; its feature is extracted into faces[0].feature
        // before the face is returned for comparison.
        if(faces.length > 0){
            facepp.getExtractFeature(faces[0]);

            byte[] feature = faces[0].feature;

            face = faces[0];
        }

        return face;
    }

}
