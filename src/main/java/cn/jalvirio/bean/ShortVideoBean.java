/*
 * Response of shortVideoData: a list whose entries each hold one video source string, read from
 * the JSON key vedioSrc.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 短视频
 */
public class ShortVideoBean extends BaseBean {
    private List<VideoData> data;

    public List<VideoData> getData() {
        return data;
    }

    public static class VideoData {
        private String vedioSrc;

        public String getVedioSrc() {
            return vedioSrc;
        }
    }
}
