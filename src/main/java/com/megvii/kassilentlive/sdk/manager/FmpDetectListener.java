/*
 * Callback receiving one FaceIDFMPLiveItem when a detection finishes.
 */
package com.megvii.kassilentlive.sdk.manager;

import com.megvii.kassilentlive.sdk.entity.FaceIDFMPLiveItem;

public  interface FmpDetectListener {
    void onDetectFinish(FaceIDFMPLiveItem Item);
}
