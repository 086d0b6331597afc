// Stands in for RxErrorHandler's me.jessyan.rxerrorhandler.core.RxErrorHandler: the presenters only
// keep it in a field (nothing calls it), so it carries no members.
package me.jessyan.rxerrorhandler.core;

public class RxErrorHandler {
}
