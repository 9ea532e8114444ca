/*
 * Hands a list of recording file paths to the host for upload.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import java.util.List;

public interface OnUploadRecordFileListener {
    public void onUploadRecordFliesListener(List<String> filePath);
}
