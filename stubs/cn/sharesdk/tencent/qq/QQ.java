// Stands in for ShareSDK (cn.sharesdk): a plain stand-in that never shares. The platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
