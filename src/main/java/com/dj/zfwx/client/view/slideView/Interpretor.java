/*
 * Fills an Activity's annotated view fields by reflection. get() wraps the activity, and inject()
 * walks the fields declared on its concrete class, looks up each InterpretView id and assigns the
 * found view. Call it after the content view is set, or the lookups return null and inject throws.
 * Fields inherited from superclasses are not scanned.
 */
package com.dj.zfwx.client.view.slideView;

import android.app.Activity;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 视图注解解析_处理
 *
 */
public final class Interpretor {

	private final Activity mActivity;
	
	private Interpretor(final Activity activity){
		mActivity = activity;
	}
	
	public static Interpretor get(final Activity activity){
		return new Interpretor(activity);
	}
	
	public void inject(){
		
		for(final Field field : mActivity.getClass().getDeclaredFields()){
			
			for(final Annotation a : field.getAnnotations()){
				
				if(a.annotationType().equals(InterpretView.class)){
					
					try{
						
						//需要注意在这里有一个子类转换，如果未知class是父类class，那么在使用的时候需要cast成子类。
						final Class<?> viewClass = field.getType();
						
						final int id = InterpretView.class.cast(a).value();
							
						field.setAccessible(true);// 不管是Public还是Protected 或者是 Private 都可以有效。
						
						// The cast throws ClassCastException when the view's type does not match
						// the field. A null passes the cast and is rejected next.
						final Object view = viewClass.cast(mActivity.findViewById(id));
						
						if (view == null) {
							throw new IllegalStateException("findViewById(" + id + ") gave null for " + field + ", can't inject");
						}
						
						field.set(mActivity, view);
						
						// The accessibility flag is reset after assignment. It is left set if
						// set() throws.
						field.setAccessible(false);
					}
					catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
					
				}
			}
		}
		
	}
	
}
