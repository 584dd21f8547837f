package jp.co.evrivex.framework.common.util;

import java.util.Map;

/**
 * Mapのユーティリティ<br>
 *
 */
public class MapUtil {

	/**
	 * コンストラクタ
	 *
	 */
	private MapUtil(){
		super();
	}

	/**
	 * マップが空かどうか判断します。<br>
	 * マップの中身があればfalse、空であればtrue
	 * @param map
	 * @return
	 */
	public static <K, V> boolean  isEmpty(Map<K, V> map){
		// null is treated the same as an empty map.
		if(map == null || map.size() == 0) return true;

		return false;
	}

	/**
	 * Mapの文字列を取得します。
	 *
	 * @param map
	 * @param key
	 * @return
	 */
	public static <K, V> String getStringValue(Map<K, V> map,String key){
		// A null map gives null, while a non-String value gives "".
		if(map == null) return null;
		String ret = "";
		try {
			// A missing key gives null, not "".
			ret = (String)map.get(key);
		} catch (ClassCastException e) {}
		return ret;
	}

	/**
	 * fromの全エントリをtoに追加します。
	 *
	 * @param from
	 * @param to
	 */
	public static final void map2map(Map<Object,Object> from, Map<Object,Object> to) {
		// Existing keys in to are overwritten by the values from from.
		for(Object key: from.keySet()) {
			to.put(key, from.get(key));
		}
	}

}
