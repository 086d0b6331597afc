/*
 * Converts the implementing object into a T through transform(), which takes no arguments.
 */
package com.dalsalor.pay.entity;

public interface Mapper<T> {
    T transform();
}
