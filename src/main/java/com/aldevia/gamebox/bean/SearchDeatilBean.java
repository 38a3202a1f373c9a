/*
 * Fields of one game's detail reply, all kept as strings, so each reader parses what it needs,
 * such as the size or the screenshot list.
 */
package com.aldevia.gamebox.bean;

/**
 * One game's detail page. previewImg is a comma-separated list of screenshot addresses, resSize
 * is in bytes, status "1" means the game can't be downloaded and updateTime reads
 * "yyyy-MM-dd HH:mm:ss".
 */
public class SearchDeatilBean {
    private String resName;
    private String smallImg;
    private String previewImg;
    private String content;
    private String url;
    private String resSize;
    private String status;
    private String resVer;
    private String updateTime;

    public String getResName() {
        return resName;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A string count of bytes that has to be parsed to a number before
     * FileSizeUtils.formatFileSize; for example "2097152" gives "2.00MB".
     */
    public String getResSize() {
        return resSize;
    }

    /**
     * Compare it as a string; "1" is the only value documented above.
     */
    public String getStatus() {
        return status;
    }

    public String getResVer() {
        return resVer;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
