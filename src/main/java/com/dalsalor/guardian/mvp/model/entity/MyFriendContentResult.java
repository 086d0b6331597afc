/*
 * Models the forum-list reply: code and msg, a data wrapper, and inside it a list of posts. Each
 * post carries its ids as strings, an int type, the author's nickname and user id, the content, a
 * create time, counts of thumbs and review, and a follow flag. The follow flag is the only field
 * with a setter, so it can be changed in place without reading the reply again.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of Index/forum/myForumList.
 */
public class MyFriendContentResult {

    private int code;
    private String msg;
    private Result data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getData() {
        return data;
    }

    public static class Result {

        /**
         * Reached as getData().getData(); the wrapper and the list may each be null.
         */
        private List<Forum> data;

        public List<Forum> getData() {
            return data;
        }

        public static class Forum {

            private String id;
            private String article_type;
            private String forum_id;
            private String appuserid;
            private int type;
            private String nickname;
            private String content;
            /**
             * A long, while create_time in the other replies here is a string, so formatting code
             * for those cannot be reused as is.
             */
            private long create_time;
            /**
             * thumbs and review are ints, so an absent key reads as 0, which cannot be told apart
             * from a real zero.
             */
            private int thumbs;
            private int review;
            /**
             * A string, not a boolean, so checks on it compare text.
             */
            private String isfollow;

            public String getId() {
                return id;
            }

            public String getArticle_type() {
                return article_type;
            }

            public String getForum_id() {
                return forum_id;
            }

            public String getAppuserid() {
                return appuserid;
            }

            public int getType() {
                return type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public long getCreate_time() {
                return create_time;
            }

            public int getThumbs() {
                return thumbs;
            }

            public int getReview() {
                return review;
            }

            public String getIsfollow() {
                return isfollow;
            }

            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }
        }
    }
}
