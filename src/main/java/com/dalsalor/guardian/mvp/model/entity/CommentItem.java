/*
 * Wraps one comment record for a list row. The nested DataBean holds a comment's id, the parent it
 * replies to, its author and text, its score and time, and counts of likes and replies, with only
 * the like status writable.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * A comment row of the comment lists.
 */
public class CommentItem {

    /**
     * Set once in the constructor; no setter replaces it.
     */
    private DataBean comment;

    /**
     * The record is stored as given, so changes made through getComment() alter the same object
     * that any other holder sees.
     */
    public CommentItem(DataBean comment) {
        this.comment = comment;
    }

    public DataBean getComment() {
        return comment;
    }

    /** One comment (or a reply to one, which names it in parentid) as the comment paths give it. */
    public static class DataBean {

        private String id;
        /**
         * A string id of the comment this one answers, kept as text like id.
         */
        private String parentid;
        /**
         * The only writable field, so a like toggle can be shown without reloading the list;
         * thumbs stays as received.
         */
        private int thumb_status;
        private String nickname;
        private String content;
        private String score;
        private String create_time;
        /**
         * thumbs and reply_count are ints that read 0 when the key is missing.
         */
        private int thumbs;
        private int reply_count;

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

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getThumbs() {
            return thumbs;
        }

        public int getReply_count() {
            return reply_count;
        }
    }
}
