/*
 * Tags a field with a view id, kept at runtime so Interpretor can read it.
 */
package com.dj.zfwx.client.view.slideView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解接口_实现View的注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)//设定Annotation的生命周期
@Target(ElementType.FIELD)//定义Annotation的作用域
public @interface InterpretView {
	/**
	 * This is the resource id passed to findViewById.
	 */
	public int value();}
