package cn.pelrorio.facelib.model;

/**
 * The user a face search found.
 */
public class UserMsgModel {
    private String customerName;

    public String getCustomerName() {
        return customerName;
    }
}
