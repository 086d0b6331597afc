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
        }
    }
}
