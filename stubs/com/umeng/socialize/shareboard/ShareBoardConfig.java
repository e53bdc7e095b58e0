// Stand-in for com.umeng.socialize.shareboard.ShareBoardConfig; the real UMeng share SDK is not
// available here.
package com.umeng.socialize.shareboard;

/** Looks of the share board (where it opens, item shape, cancel button). */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int position = SHAREBOARD_POSITION_BOTTOM;
    private int itemShape;
    private boolean cancelButtonVisible;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.itemShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }
}
