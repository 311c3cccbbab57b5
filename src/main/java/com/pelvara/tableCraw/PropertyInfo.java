package com.pelvara.tableCraw;

/**
 * 输出四元组: the output key, the label text it matched, the value, and the index of its table
 * in the list handed to TableUtil.
 */
public class PropertyInfo {
	private String key;
	private String property;
	private String value;
	private int tableIndex;

	public PropertyInfo(String key, String property, String value, int tableIndex) {
		this.key = key;
		this.property = property;
		this.value = value;
		this.tableIndex = tableIndex;
	}

	/*************************
	 * 功能：返回字段值，无效值为"-1"
	 *************************/
	public String getValue() {
		return value;
	}
}
