/*
 * Builds, from candidate tables, one list of label/value records per output key, in the order of
 * the configured key list. Each table's tr rows are reduced to their trimmed td texts. A table not
 * marked cross takes labels from its first row and values from the same column of each later row.
 * A cross table reads labels at even columns with the value just to their right, except in rows
 * MatchingDone reports as rows of labels, whose values come from the next row. isProperty leaves
 * its match in MatchingDone for addInfo to read, so the two calls must come back to back.
 */
package com.pelvara.tableCraw;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Turns candidate tables into PropertyInfo records, one group per output key in key order.
 */
public class TableUtil {
	private config conf = null;
	/**
	 * Output keys from the config; result group i and the key stored in its records both come from
	 * index i.
	 */
	private List<String> keyList = new ArrayList<String>();
	/**
	 * Keeps the result of the last propertyMatch, which isProperty writes and addInfo reads.
	 */
	private MatchingDone matchingProc = null;
	private StringUtil stringProc = new StringUtil();

	/**
	 * 构造函数
	 */
	public TableUtil(config conf) {
		this.conf = conf;
		this.keyList = this.conf.getKeyList();
		this.matchingProc = new MatchingDone(conf);
	}

	/*************************
	 * 功能：从候选表格中抽取四元组，第i组对应keyList中第i个输出字段
	 * 输入：fitElements 候选表格
	 *************************/
	public List<List<PropertyInfo>> extractPropertyInfos(List<TableElement> fitElements) {
		// An empty group is made for every key up front, so an unmatched key still has a list and
		// group indexes line up with keyList.
		List<List<PropertyInfo>> propertyInfos = new ArrayList<List<PropertyInfo>>();
		for (int i = 0; i < keyList.size(); i++)
			propertyInfos.add(new ArrayList<PropertyInfo>());
		for (int t = 0; t < fitElements.size(); t++) {
			List<List<String>> rows = new ArrayList<List<String>>();//含td的行，每个单元格取其文本
			for (Element trElement : fitElements.get(t).getElement().getElementsByTag("tr")) {
				Elements tdElements = trElement.getElementsByTag("td");
				// Rows holding only th cells are dropped, so a first-row table needs td labels.
				if (tdElements.size() == 0)
					continue;
				List<String> cells = new ArrayList<String>();
				for (Element tdElement : tdElements)
					cells.add(tdElement.text().trim());
				rows.add(cells);
			}
			// Non-cross example: rows [序号,投标人,中标价] and [1,甲公司,98万元] give 投标人→甲公司 and 中标价→98万元, one
			// record per later row.
			if (!fitElements.get(t).isCross()) {
				// 字段在第一行：每个匹配的字段取其后各行同一列的单元格
				for (int j = 0; !rows.isEmpty() && j < rows.get(0).size(); j++)
					if (isProperty(rows.get(0).get(j)))
						for (int r = 1; r < rows.size(); r++)
							addInfo(propertyInfos, rows.get(0).get(j), rows.get(r), j, t);
				continue;
			}
			for (int r = 0; r < rows.size(); r++) {
				List<String> cells = rows.get(r);
				if (matchingProc.isSpecialField(cells)) {
					// 交叉表中的字段行：取下一行同一列的单元格，下一行随之用掉
					List<String> nextCells = r + 1 < rows.size() ? rows.get(r + 1) : new ArrayList<String>();
					// On the last row nextCells is empty, so each matched label gets "-1".
					for (int j = 0; j < cells.size(); j++)
						if (isProperty(cells.get(j)))
							addInfo(propertyInfos, cells.get(j), nextCells, j, t);
					// Skipping the value row keeps it from being read again as label/value pairs.
					r++;
				} else {
					// 第0、2、4……列为字段，其后一列为值
					for (int j = 0; j < cells.size(); j += 2)
						if (isProperty(cells.get(j)))
							addInfo(propertyInfos, cells.get(j), cells, j + 1, t);
				}
			}
		}
		// Within each group, records follow table order, then row order.
		return propertyInfos;
	}

	/*************************
	 * 功能：检测单元格是否为某输出字段的有效字段名，匹配结果留在matchingProc中
	 * 输入：cell 单元格文本
	 *************************/
	private boolean isProperty(String cell) {
		// Whitespace and colons are removed first, so 招标人： and 招标人 match alike.
		matchingProc.propertyMatch(stringProc.parseString(cell));
		return matchingProc.getValue();
	}

	/*************************
	 * 功能：把值单元格存入最近一次匹配的字段组，缺失或空白的值记为"-1"
	 * 输入：cells 值所在行，col 值所在列，tableIndex 表格序号
	 *************************/
	private void addInfo(List<List<PropertyInfo>> propertyInfos, String property, List<String> cells, int col,
			int tableIndex) {
		// pos is the key index of the latest propertyMatch, so no other match may run between
		// isProperty and this call.
		int pos = matchingProc.getPosition();
		// A column past the row's end or an empty cell gives "-1"; row [预算] with col 1 gives "-1".
		String value = col < cells.size() && !"".equals(cells.get(col)) ? cells.get(col) : "-1";
		propertyInfos.get(pos).add(new PropertyInfo(keyList.get(pos), property, value, tableIndex));
	}
}
