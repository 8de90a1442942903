/*
 * Orders Teacher objects by their sort letters: "@" comes first, "#" comes last, and all others
 * follow String.compareTo.
 */
package com.dj.zfwx.client.view;

import com.dj.zfwx.client.bean.Teacher;

import java.util.Comparator;

/**
 * 按首字母对Teacher排序
 */
public class PinyinComparator implements Comparator<Teacher> {

	@Override
	public int compare(Teacher teacher1, Teacher teacher2) {
		// 根据ABCDEFG...来排序，"@"排最前，"#"排最后
		if (teacher1.getSortLetters().equals(teacher2.getSortLetters())) {
			return 0;
		}
		// For example, "@" vs "A" gives -1, and "A" vs "#" also gives -1.
		if (teacher1.getSortLetters().equals("@") || teacher2.getSortLetters().equals("#")) {
			return -1;
		} else if (teacher1.getSortLetters().equals("#") || teacher2.getSortLetters().equals("@")) {
			return 1;
		} else {
			// This comparison is case-sensitive by char code, so "B" sorts before "a".
			return teacher1.getSortLetters().compareTo(teacher2.getSortLetters());
		}
	}
}
