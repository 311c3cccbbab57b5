/*
 * Runs tables through DataTableUtil and TableUtil with the default rules and checks each key's
 * values by group index.
 */
package com.pelvara.tableCraw;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Test;

public class TableUtilTest {
	private List<String> values(List<PropertyInfo> group) {
		List<String> values = new ArrayList<String>();
		for (PropertyInfo info : group)
			values.add(info.getValue());
		return values;
	}

	/**
	 * Both steps share one config so group indexes follow its key order.
	 */
	private List<List<PropertyInfo>> extract(String tables) {
		config conf = new config();
		List<TableElement> fitElements = new ArrayList<TableElement>();
		new DataTableUtil(conf).getFitElement(Jsoup.parse("<html><body>" + tables + "</body></html>"), fitElements,
				new ArrayList<String>());
		return new TableUtil(conf).extractPropertyInfos(fitElements);
	}

	@Test
	public void groupsFollowKeyOrderAcrossTables() {
		// The first table is cross: 招标人 with a value, 采购人 with a blank, 预算 with no value cell,
		// then a row of labels whose next row serves as its values.
		List<List<PropertyInfo>> infos = extract("<table><tr><td>招标人</td><td>某县水利局</td></tr>"
				+ "<tr><td>采购人</td><td> </td></tr><tr><td>预算</td></tr>"
				+ "<tr><td>项目</td><td>中标人</td><td>序号</td><td>中标价</td></tr><tr><td>水库</td><td>丙公司</td><td>1</td></tr></table>"
				+ "<table><tr><td>序号</td><td>投标人</td><td>中标价</td></tr><tr><td>1</td><td>甲公司</td><td>98万元</td></tr>"
				+ "<tr><td>2</td><td>乙公司</td><td> </td></tr></table>");
		// Six default keys give six groups even where some stay empty.
		assertEquals(6, infos.size());
		// cross table: label/value pairs, blank and missing values, then a row of labels over the next row
		assertEquals("[某县水利局, -1]", values(infos.get(1)).toString());
		assertEquals("[-1]", values(infos.get(5)).toString());
		assertEquals("[丙公司]", values(infos.get(3)).toString());
		// labels along the first row: one record for each later row
		assertEquals("[-1, 98万元, -1]", values(infos.get(0)).toString());
		assertEquals("[甲公司, 乙公司]", values(infos.get(2)).toString());
		// 代理机构, group 4, is never labelled, so its group stays empty.
		assertEquals(0, infos.get(4).size());
	}
}
