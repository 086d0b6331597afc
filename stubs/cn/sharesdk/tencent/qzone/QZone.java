// Stands in for ShareSDK (cn.sharesdk): a plain stand-in that never shares. The platform's name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
