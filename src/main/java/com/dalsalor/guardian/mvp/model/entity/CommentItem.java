package com.dalsalor.guardian.mvp.model.entity;

/**
 * A comment row of the comment lists.
 */
public class CommentItem {

    private DataBean comment;

    public DataBean getComment() {
        return comment;
    }

    public static class DataBean {

        private String id;
        private String parentid;
        private int thumb_status;

        public String getId() {
            return id;
        }

        public String getParentid() {
            return parentid;
        }

        public int getThumb_status() {
            return thumb_status;
        }

        public void setThumb_status(int thumb_status) {
            this.thumb_status = thumb_status;
        }
    }
}
