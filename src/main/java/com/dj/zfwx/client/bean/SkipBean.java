/*
 * One abstract method, skip, with no arguments and no state; subclasses supply it.
 */
package com.dj.zfwx.client.bean;

/**
 * 界面跳转实体类
 */
public abstract class SkipBean {
    public abstract void skip();
}
