package com.kwai.network.core;

/** State of a scroll node: scroll bar shown, and horizontal instead of vertical scrolling. */
public class ScrollState extends ViewState {
    public boolean showScrollBar;
    /**
     * False means vertical, and ScrollNodeParser then builds a ScrollContainer.
     */
    public boolean horizontal;
}
