/*
 * Tests config.readConfig on temporary rules files of UTF-8 key=value lines.
 */
package com.pelvara.tableCraw;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class configTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call writes a new temporary file and reads it into a fresh config.
	 */
	private config read(String text) throws Exception {
		File rules = folder.newFile();
		Files.write(rules.toPath(), text.getBytes(StandardCharsets.UTF_8));
		config conf = new config();
		conf.readConfig(rules.getPath());
		return conf;
	}

	@Test
	public void readConfigLoadsKeysPatternsAndNegatives() throws Exception {
		// Values are comma-separated pattern lists; the 负面类别 line fills the negative map and does
		// not become a key.
		config conf = read("中标金额=中标.*金,成交价\n代理机构=代理\n负面类别=电话,地址\n");
		// Compared as sets, so key order goes unchecked.
		assertEquals(new HashSet<String>(Arrays.asList("中标金额", "代理机构")), new HashSet<String>(conf.getKeyList()));
		assertEquals(Arrays.asList("中标.*金", "成交价"), conf.getPattern().get("中标金额"));
		assertEquals(Arrays.asList("代理"), conf.getPattern().get("代理机构"));
		assertEquals(Arrays.asList("电话", "地址"), conf.getNegative().get("负面类别"));
	}

	@Test
	public void emptyFirstValueKeepsDefaults() throws Exception {
		// A file whose only value is empty leaves the six default keys and their patterns in
		// place.
		config conf = read("中标金额=\n");
		assertEquals(6, conf.getKeyList().size());
		assertEquals(Arrays.asList("代理"), conf.getPattern().get("代理机构"));
	}
}
