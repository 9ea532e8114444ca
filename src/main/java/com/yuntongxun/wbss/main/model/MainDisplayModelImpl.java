/*
 * Implements MainDisplayModel with no fields of its own. Every method reads or writes the room
 * held by the WbssManagerUtil singleton, so all instances share one state. setWbsDocumentList
 * parses a JSON body into that room: first the current document id and page, then a rebuilt
 * document list, plus the page total of the current document. addDocument appends a document
 * unless containDocument reports it present. clearData swaps in a new WbssRoom.
 */
package com.yuntongxun.wbss.main.model;

import android.util.Log;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.wbss.beans.WbssRoom;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainDisplayModelImpl implements MainDisplayModel {



    public MainDisplayModelImpl() {

    }

    @Override
    public int getWbssRoomID() {
        // Room is looked up again on every call, so after clearData these accessors use the new
        // room.
        return WbssManagerUtil.getInstance().room.getRoomId();
    }

    @Override
    public String getWbssUserID() {
        return WbssManagerUtil.getInstance().getUserId();
    }

    @Override
    public void setWbssRoomID(int roomId) {
        WbssManagerUtil.getInstance().room.setRoomId(roomId);
    }

    @Override
    public void setWbssDocPagesTotal(int total) {
        WbssManagerUtil.getInstance().room.setCurrentDocTotalPage(total);
    }

    @Override
    public void setWbssDocCurrentPage(int all) {
        WbssManagerUtil.getInstance().room.setCurrentDocPage(all);
    }

    @Override
    public void setWbssDocCurrentID(int currentId) {
        WbssManagerUtil.getInstance().room.setCurrentDocId(currentId);
    }

    @Override
    public int getWbssDocPagesTotal() {
        return WbssManagerUtil.getInstance().room.getCurrentDocTotalPage();
    }

    @Override
    public int getWbssDocPagesIndex() {
        return WbssManagerUtil.getInstance().room.getCurrentDocPageIndex();
    }

    @Override
    public List<ECWBSSDocument> getWbssDocumentList() {
        return WbssManagerUtil.getInstance().room.getDocumentList();
    }

    @Override
    public void setWbsDocumentList(String resultBody) {
        try {
            // nextValue parses the first JSON value in the body, and the next line treats it as an
            // object.
            Object jsonObject = new JSONTokener(resultBody).nextValue();
            JSONObject object = (JSONObject) jsonObject;
            // 初始化当前正在显示的白板文件id
            int currentfileId = BackwardSupportUtil.getInt(object.getString("curDocid"), 0);
            // 初始化当前页数
            int currentPage = BackwardSupportUtil.getInt(object.getString("curPage"), 0);
            //设置当前文件显示页
            WbssManagerUtil.getInstance().room.setCurrentDocPage(currentPage);
            // Page and id are stored before the docs array is read, so they keep their new values
            // even if a later step fails.
            WbssManagerUtil.getInstance().room.setCurrentDocId(currentfileId);
            //获取文件列表，用于初始化，docs数组内包含了所有当前可见的文档信息
            JSONArray jarray = object.getJSONArray("docs");
            // The list is cleared and rebuilt, so documents absent from this response are dropped.
            // A failure inside the loop leaves the list only partly filled.
            WbssManagerUtil.getInstance().room.getDocumentList().clear();
            for (int i = 0; i < jarray.length(); i++) {
                ECWBSSDocument document = new ECWBSSDocument();
                JSONObject data = jarray.getJSONObject(i);
                if (!data.isNull("id")) {
                    int id = data.getInt("id");
                    // Entries with id 0 are skipped entirely. For example, with docs
                    // [{id:0},{id:5,pages:3}] and curDocid "5", the first entry is skipped and the
                    // second sets the total page count to 3 and joins the list.
                    if (id == 0)
                        continue;
                    document.setDocumentId(id);
                }
                if (!data.isNull("filename")) {
                    document.setDocumentName(data.getString("filename"));
                }
                if (!data.isNull("pages")) {
                    document.setPageCount(data.getInt("pages"));
                }
                // The page total changes only when an entry matches the current id. If none
                // matches, the previous total stays.
                if (document.getDocumentId() == currentfileId) {
                    int total = document.getPageCount();
                    WbssManagerUtil.getInstance().room.setCurrentDocTotalPage(total);
                }
                // Entries whose id was null or missing keep the document's default id. They are
                // added only if that id is non-zero and containDocument does not report them
                // present.
                if (document.getDocumentId() != 0) {
                    // 当前document没有包含在list列表中则加入文件列表
                    if (!WbssManagerUtil.getInstance().containDocument(document)) {
                        WbssManagerUtil.getInstance().room.getDocumentList().add(document);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged. Any room fields set before the error keep their new
            // values.
            Log.d("DEMO", "error json parse");
        }
    }

    @Override
    public void addDocument(ECWBSSDocument document) {
        if (!WbssManagerUtil.getInstance().containDocument(document)) {
            WbssManagerUtil.getInstance().room.getDocumentList().add(document);
        }
    }

    @Override
    public void clearData() {
        // Replaces the shared room with a fresh WbssRoom. This discards the room id, current
        // document, pages and document list for every user of the singleton.
        WbssManagerUtil.getInstance().room = null;
        WbssManagerUtil.getInstance().room = new WbssRoom();
    }


}
