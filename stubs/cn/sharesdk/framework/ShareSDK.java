// Stands in for ShareSDK (cn.sharesdk): a plain stand-in that never shares; the service can't be reached.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
