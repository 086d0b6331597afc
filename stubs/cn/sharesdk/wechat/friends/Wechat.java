// Stands in for ShareSDK (cn.sharesdk): a plain stand-in that never shares. The platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
