package com.lz.localgamedzmysq.bean;

/**
 * One wish of the list that IndexActivity keeps in preferences as Gson JSON. timeSample (the
 * creation time in ms) identifies the wish; tunkCnt is the merit tapped for it; selected marks the
 * current wish.
 */
public class SelectItemBean {
    private String text;
    private boolean selected;
    private long tunkCnt;
    private long timeSample;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTunkCnt() {
        return tunkCnt;
    }

    public void setTunkCnt(long tunkCnt) {
        this.tunkCnt = tunkCnt;
    }

    public long getTimeSample() {
        return timeSample;
    }

    public void setTimeSample(long timeSample) {
        this.timeSample = timeSample;
    }
}
