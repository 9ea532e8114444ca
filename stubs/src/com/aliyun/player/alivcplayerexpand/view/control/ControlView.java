// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.alivcplayerexpand.view.control;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class ControlView {
    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnTrackInfoClickListener {
        void onSubtitleClick(List<TrackInfo> subtitles);

        void onAudioClick(List<TrackInfo> audios);

        void onBitrateClick(List<TrackInfo> trackInfos);

        void onDefinitionClick(List<TrackInfo> trackInfos);
    }
}
