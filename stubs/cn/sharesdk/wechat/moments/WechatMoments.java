// Stands in for ShareSDK (cn.sharesdk): a plain stand-in that never shares. The platform's name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
