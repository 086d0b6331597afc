/*
 * Models the user-message reply on three levels: code and msg, a data object, and inside that the
 * message list. Each message carries a type, a title, its text, a create_time string and an int
 * ctype.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/user/userMessage.
 */
public class MessageCenterResult {

    private int code;
    private String msg;
    private MessageResult data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MessageResult getData() {
        return data;
    }

    public static class MessageResult {

        /**
         * The list sits one level below getData, so callers go through getData().getData() and
         * must null-check both steps.
         */
        private List<Message> data;

        public List<Message> getData() {
            return data;
        }

        public static class Message {

            private String type;
            private String message;
            private String create_time;
            private String title;
            /**
             * The only int in a message, so an absent key reads as 0 rather than null.
             */
            private int ctype;

            public String getType() {
                return type;
            }

            public String getMessage() {
                return message;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public int getCtype() {
                return ctype;
            }
        }
    }
}
