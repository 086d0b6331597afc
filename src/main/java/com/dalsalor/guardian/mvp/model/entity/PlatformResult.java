/*
 * Carries the platform reply, whose data is a list of the shared Platform type from the common db
 * package, with no wrapper in between.
 */
package com.dalsalor.guardian.mvp.model.entity;

import com.dalsalor.common.db.entity.Platform;
import java.util.List;

/**
 * Reply of Index/index/getplatform.
 */
public class PlatformResult {

    private int code;
    private String msg;
    private List<Platform> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Platform> getData() {
        return data;
    }
}
