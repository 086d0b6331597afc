/*
 * Holds a page of forum posts. The outer reply wraps DataBeanX, which wraps the list of DataBean
 * posts, and that post type is reused by ForumDetailResult for a single post and by FriendsItem
 * for list rows. ReplyArrayBean is reused by FriendsReplyListResult. A post's like state, like
 * count, follow state and liker icons have setters, so the client can update a row in place after
 * a like or follow without reloading the list.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/forum/getForumList.
 */
public class FriendsResult {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * An extra wrapper layer: callers reach the posts with getData().getData(), and either level
     * may be null.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One post. Because ForumDetailResult and FriendsItem hold this same type, a change made
         * through a setter is seen by every holder of the same instance.
         */
        public static class DataBean {

            /**
             * id, thumbs and type are ints that read 0 when the key is missing; the rest are
             * mostly strings.
             */
            private int id;
            private String article_type;
            /**
             * A like state kept as a string and writable, so the client can flip it together with
             * thumbs after a like action.
             */
            private String isThumds;
            private String content;
            private String status;
            private String money;
            private String isaccept;
            /**
             * Writable so the follow state can be updated in place after a follow or unfollow.
             */
            private String isfollow;
            private String gamename;
            private String gameicon;
            private String user_icon;
            private String vip_level;
            private String nickname;
            private String source;
            /**
             * Writable like count, changed alongside isThumds so the shown number matches the like
             * state.
             */
            private int thumbs;
            private int type;
            /**
             * The only long field, holding a numeric creation time, unlike CommentItem's
             * create_time string.
             */
            private long create_time;
            private String appuserid;
            private String review;
            /**
             * Icons of users who liked the post. It is writable, so the whole list can be replaced
             * after a like changes it.
             */
            private List<UserIcon> thumbsDataUsericon;
            /**
             * Image links as plain strings; the list may be null when the reply has no images.
             */
            private List<String> imglist;
            /**
             * Replies embedded in the post, of the same type that FriendsReplyListResult returns.
             */
            private List<ReplyArrayBean> reply_array;

            public int getId() {
                return id;
            }

            public String getArticle_type() {
                return article_type;
            }

            public String getIsThumds() {
                return isThumds;
            }

            public void setIsThumds(String isThumds) {
                this.isThumds = isThumds;
            }

            public String getContent() {
                return content;
            }

            public String getStatus() {
                return status;
            }

            public String getMoney() {
                return money;
            }

            public String getIsaccept() {
                return isaccept;
            }

            public String getIsfollow() {
                return isfollow;
            }

            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }

            public String getGamename() {
                return gamename;
            }

            public String getGameicon() {
                return gameicon;
            }

            public String getUser_icon() {
                return user_icon;
            }

            public String getVip_level() {
                return vip_level;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSource() {
                return source;
            }

            public int getThumbs() {
                return thumbs;
            }

            public void setThumbs(int thumbs) {
                this.thumbs = thumbs;
            }

            public int getType() {
                return type;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getAppuserid() {
                return appuserid;
            }

            public String getReview() {
                return review;
            }

            public List<UserIcon> getThumbsDataUsericon() {
                return thumbsDataUsericon;
            }

            public void setThumbsDataUsericon(List<UserIcon> thumbsDataUsericon) {
                this.thumbsDataUsericon = thumbsDataUsericon;
            }

            public List<String> getImglist() {
                return imglist;
            }

            public List<ReplyArrayBean> getReply_array() {
                return reply_array;
            }

            /**
             * Holds one icon link; it is writable, so entries can be built or changed by the
             * client.
             */
            public static class UserIcon {

                private String icon;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }

            /** One reply to a post: who wrote it and what. */
            public static class ReplyArrayBean {

                /**
                 * Only the author's nickname and the text; a reply carries no id or time here.
                 */
                private String nickname;
                private String content;

                public String getNickname() {
                    return nickname;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
