import java.io.File;

import com.pelvara.tableCraw.CrawTable;

/**
 * Prints the fields found in each page of a file, one page a line, with the built-in rules or
 * with the rules file given as the second argument.
 */
public class CrawExample {
	public static void main(String[] args) throws Exception {
		CrawTable crawTable = args.length > 1 ? new CrawTable(args[1]) : new CrawTable();
		File pages = new File(args[0]);
		for (int i = 1; i <= crawTable.getTotalLines(pages); i++)
			System.out.println(crawTable.tableParse(crawTable.readAppointedLineNumber(pages, i)));
	}
}
