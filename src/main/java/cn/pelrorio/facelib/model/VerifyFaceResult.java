package cn.pelrorio.facelib.model;

/**
 * Data of a facecompareunify answer: the similarity score, as text.
 */
public class VerifyFaceResult {
    private String score;

    public String getScore() {
        return score;
    }
}
