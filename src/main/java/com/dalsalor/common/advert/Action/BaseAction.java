package com.dalsalor.common.advert.Action;

import java.util.HashMap;

/**
 * An ad or page action: EventManager runs the action registered under an index with its params,
 * through parseIntent, which first keeps the params in mAdParams.
 */
public abstract class BaseAction {
    protected AdParams mAdParams;

    /** The params of one action: where it leads (url) and what it carries (content). */
    public static class AdParams {
        private final String url;
        private final String content;

        public AdParams(String url, String content) {
            this.url = url;
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }

    /** Keeps the "url" and "content" params; none leaves mAdParams null. */
    public void parseIntent(HashMap<String, String> param) {
        mAdParams = param == null ? null : new AdParams(param.get("url"), param.get("content"));
    }

    /** The index this action is registered under. */
    public abstract String getIndex();
}
