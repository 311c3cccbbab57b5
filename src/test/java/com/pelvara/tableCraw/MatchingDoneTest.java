package com.pelvara.tableCraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

public class MatchingDoneTest {
	private MatchingDone matching = new MatchingDone(new config());

	private Element table(String rows) {
		return Jsoup.parse("<table>" + rows + "</table>").getElementsByTag("table").get(0);
	}

	@Test
	public void propertyMatchGivesFirstKeyAndAppliesNegatives() {
		matching.propertyMatch("代理机构");
		assertTrue(matching.getValue());
		assertEquals(4, matching.getPosition());
		// 中标 and 金 match 中标金额 before 中标单位 matches 中标机构
		matching.propertyMatch("中标单位金额");
		assertEquals(0, matching.getPosition());
		// 中标单位 matches, but the negative pattern 联系 rejects it
		matching.propertyMatch("中标单位联系人");
		assertFalse(matching.getValue());
		matching.propertyMatch("项目名称");
		assertFalse(matching.getValue());
	}

	@Test
	public void crossTableToldFromFirstRowLabels() {
		Element cross = table("<tr><td>招标人：</td><td>某县水利局</td></tr><tr><td>中标人：</td><td>丙公司</td></tr>"
				+ "<tr><td>中标价：</td><td>36万元</td></tr>");
		Element firstRow = table("<tr><td>序号</td><td>中标人</td><td>中标价</td></tr><tr><td>1</td><td>丙公司</td><td>36万元</td></tr>");
		assertTrue(matching.isValueElement(cross));
		assertFalse(matching.isValueElement(firstRow));
		assertTrue(matching.isSimilarityvote(cross));
		assertFalse(matching.isSimilarityvote(firstRow));
		// a row without td and a table without rows count as cross
		assertTrue(matching.isValueElement(table("<tr><th>中标人</th><th>中标价</th></tr>")));
		assertTrue(matching.isValueElement(table("")));
	}

	@Test
	public void specialFieldIsARowOfLabels() {
		assertTrue(matching.isSpecialField(Arrays.asList("项目", "中标人", "序号", "中标价")));
		assertFalse(matching.isSpecialField(Arrays.asList("中标人", "丙公司", "中标价", "36万元")));
		// the scan stops at the first odd cell that holds a colon
		assertFalse(matching.isSpecialField(Arrays.asList("项目", "时间：5日", "序号", "中标价")));
		assertFalse(matching.isSpecialField(Arrays.asList("中标价")));
	}
}
