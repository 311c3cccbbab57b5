/*
 * Checks that DataTableUtil, given a table nested inside another and the same inner table repeated
 * after it, keeps the outer table without its nested one and just one copy of the inner table.
 */
package com.pelvara.tableCraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Test;

public class DataTableUtilTest {
	@Test
	public void nestedTablesAreFlattenedAndRepeatsKeptOnce() {
		String inner = "<table><tr><td>招标人</td><td>某县水利局</td></tr><tr><td>中标人</td><td>丙公司</td></tr></table>";
		// The inner table appears twice: inside the outer table's cell and again after it.
		String page = "<html><body><table><tr><td>公告</td></tr><tr><td>" + inner + "</td></tr></table>" + inner
				+ "</body></html>";
		List<TableElement> fitElements = new ArrayList<TableElement>();
		List<String> strFitElements = new ArrayList<String>();
		new DataTableUtil(new config()).getFitElement(Jsoup.parse(page), fitElements, strFitElements);
		// the outer table without its inner one, and the inner table once
		assertEquals(2, fitElements.size());
		for (TableElement te : fitElements)
			assertEquals(1, te.getElement().getElementsByTag("table").size());
		assertFalse(fitElements.get(0).getElement().text().contains("某县水利局"));
		assertTrue(fitElements.get(1).getElement().text().contains("某县水利局"));
		// Labels down the first column mark the inner table as cross.
		assertTrue(fitElements.get(1).isCross());
	}
}
