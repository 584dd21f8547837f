package jp.co.evrivex.framework.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配列操作のユーティリティクラスです。<br>
 */
public class ArrayUtil implements Serializable{

	/**
	 * version
	 */
	private static final long serialVersionUID = -121483514108830915L;

	// コンストラクタnew禁止
	private ArrayUtil(){}

	/**
	 * 配列の中身をArrayListに入れます。<br>
	 * 返却されたArrayListは、配列の順序と同じです。
	 *
	 * @param <E> 配列もしくはArrayListの型
	 * @param target 配列のリスト
	 *
	 * @return ArrayListに入れた配列のリスト
	 */
	public static <E> List<E> toList(final E[] target){
		// The returned list is a new ArrayList detached from the array, so adding to it or
		// changing it leaves the array alone; a null array throws NullPointerException.
		List<E> list = new ArrayList<E>();
		for(E e : target) list.add(e);

		return list;
	}

	/**
	 * 空かどうか判断します。<br>
	 * isEmpty:null or 長さ0
	 *
	 * @param <E> 配列の型
	 * @param target 判断したい配列
	 * @return boolean true:空, false:空以外
	 */
	public static <E> boolean isEmpty(final E[] target){
		// A null array and a zero-length array both count as empty; an array holding only null
		// elements is not empty.
		if(target != null && target.length >= 1)
			return false;

		return true;
	}

	/**
	 * 空でないかどうか判断します。<br>
	 * isNotEmpty:null以外 and 長さ1以上
	 *
	 * @param <E> 配列の型
	 * @param target 判断したい配列
	 * @return boolean true:空以外, false:空
	 */
	public static <E> boolean isNotEmpty(final E[] target){
		return !isEmpty(target);
	}
}
