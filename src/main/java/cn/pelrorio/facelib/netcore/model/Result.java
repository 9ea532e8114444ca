/*
 * Mutable holder filled in steps. The liveness screen sets headImage on capture, score on a local
 * compare and error on failure, and FaceUtil copies the captured headImage onto the result the
 * server returns.
 */
package cn.pelrorio.facelib.netcore.model;

/**
 * Result of one face request as the caller gets it inside FaceResult; headImage holds the captured
 * face (JPEG).
 */
public class Result {
    private String score;
    private String error;
    private String serino;
    private String userNo;
    private String organId;
    private String userName;
    /**
     * The array is kept as passed, not copied, so later changes to it show through getHeadImage.
     */
    private byte[] headImage;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSerino(String serino) {
        this.serino = serino;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public byte[] getHeadImage() {
        return headImage;
    }

    public void setHeadImage(byte[] headImage) {
        this.headImage = headImage;
    }

    @Override
    public String toString() {
        // Leaves out userNo, organId, userName and headImage, so printing a result shows no image
        // bytes.
        return "Result{score='" + score + "', error='" + error + "', serino='" + serino + "'}";
    }
}
