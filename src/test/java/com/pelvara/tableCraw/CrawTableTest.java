/*
 * Tests CrawTable end to end: turning one page into a JSON object keyed by output name, loading a
 * rules file, keeping the defaults when that file is missing, and reading pages from a file one
 * line at a time.
 */
package com.pelvara.tableCraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrawTableTest {
	/**
	 * A cross table with two label/value pairs per row; its budget cell holds only a space.
	 */
	static final String CROSS_PAGE = "<html><body><table>"
			+ "<tr><td>采购人：</td><td>某市第一中学</td><td>代理机构：</td><td>某咨询有限公司</td></tr>"
			+ "<tr><td>中标单位：</td><td>某科技有限公司</td><td>中标金额：</td><td>128.5万元</td></tr>"
			+ "<tr><td>预算金额：</td><td> </td><td>联系电话：</td><td>0571-1234567</td></tr>"
			+ "</table></body></html>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void defaultRulesExtractEachKey() {
		// With the built-in rules every one of the six default keys is present.
		JSONObject json = new JSONObject(new CrawTable().tableParse(CROSS_PAGE));
		assertEquals(6, json.length());
		assertEquals("[\"某市第一中学\"]", json.getJSONArray("招标机构").toString());
		assertEquals("[\"某咨询有限公司\"]", json.getJSONArray("代理机构").toString());
		assertEquals("[\"某科技有限公司\"]", json.getJSONArray("中标机构").toString());
		assertEquals("[\"128.5万元\"]", json.getJSONArray("中标金额").toString());
		// the blank budget cell comes out as ""
		assertEquals("[\"\"]", json.getJSONArray("预算金额").toString());
		// No label here matches 候选机构, yet the key is still present with an empty array.
		assertEquals(0, json.getJSONArray("候选机构").length());
	}

	@Test
	public void pageWithoutTableGivesEmptyObject() {
		// Text outside any table gives no keys at all, not six empty arrays.
		assertEquals("{}", new CrawTable().tableParse("<html><body><p>中标金额：100万元</p></body></html>"));
	}

	@Test
	public void rulesFileSetsKeysAndNegativePatterns() throws Exception {
		File rules = folder.newFile("rules.properties");
		// The file defines one key with two patterns and lists negatives under 负面类别; only 成交单位
		// appears in the output, so the default keys are not kept.
		Files.write(rules.toPath(), "成交单位=中标单位,联系\n负面类别=电话\n".getBytes(StandardCharsets.UTF_8));
		JSONObject json = new JSONObject(new CrawTable(rules.getPath()).tableParse(CROSS_PAGE));
		// 联系电话 matches 联系 but the file's negative pattern 电话 rejects it
		assertEquals(1, json.length());
		assertEquals("[\"某科技有限公司\"]", json.getJSONArray("成交单位").toString());
	}

	@Test
	public void unreadableRulesFileKeepsDefaults() {
		CrawTable crawTable = new CrawTable(new File(folder.getRoot(), "missing.properties").getPath());
		// A missing file leaves the default key list in this order.
		assertEquals(Arrays.asList("中标金额", "招标机构", "候选机构", "中标机构", "代理机构", "预算金额"), crawTable.keyList);
	}

	@Test
	public void readsPagesByLineAndTellsLinesOutsideFile() throws Exception {
		File pages = folder.newFile("pages.txt");
		Files.write(pages.toPath(), "<p>一</p>\n<p>二</p>\n<p>三</p>\n".getBytes(StandardCharsets.UTF_8));
		CrawTable crawTable = new CrawTable();
		// Lines are counted from 1, so three lines give 3.
		assertEquals(3, crawTable.getTotalLines(pages));
		assertEquals("<p>一</p>", crawTable.readAppointedLineNumber(pages, 1));
		assertEquals("<p>三</p>", crawTable.readAppointedLineNumber(pages, 3));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Out-of-range reads print a message instead of throwing, so stdout is captured to check
		// it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			crawTable.readAppointedLineNumber(pages, 0);
			assertNull(crawTable.readAppointedLineNumber(pages, 4));
		} finally {
			// Restored in finally so a failed assertion does not leave stdout redirected.
			System.setOut(stdout);
		}
		// Each of the two out-of-range reads prints the message once.
		assertEquals("不在文件的行数范围之内。\n不在文件的行数范围之内。\n", out.toString("UTF-8"));
	}
}
