/*
 * Drives OrmTestCase's spreadsheet helpers against database setting 2. setUp writes a workbook
 * with one sheet named EMP, holding a header row of column names and two data rows. The test
 * cleans EMP, creates the table in Derby's APP schema if it is missing, clean-inserts the
 * workbook, checks the rows, then cleans the table again.
 */
package jp.co.evrivex.framework.orm;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * An application's DBUnit test on the second database (embedded Derby, schema APP).
 */
public class OrmTestCaseTest extends OrmTestCase {

	private static final String XLS = "orm-test-emp.xls";

	@Override
	protected void setUp() throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		Sheet sheet = book.createSheet("EMP");
		String[][] rows = {{"EMP_ID", "EMP_NAME", "DEPT_ID"}, {"10", "Endo", "D1"}, {"11", "Fujii", "D2"}};
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i);
			for (int j = 0; j < rows[i].length; j++) {
				row.createCell(j).setCellValue(rows[i][j]);
			}
		}
		// The file name is resolved against the URI of the jdbc.properties resource, so the
		// workbook is written into that same classpath directory.
		File file = new File(getClass().getResource("/jdbc.properties").toURI().resolve(XLS));
		FileOutputStream out = new FileOutputStream(file);
		book.write(out);
		out.close();
	}

	@Override
	protected void tearDown() {
		// sm is disconnected only when it has been set.
		if (sm != null) {
			sm.disconnect();
		}
	}

	public void testCleanInsertAndCleanOnTheGivenDatabase() throws Exception {
		clean(new String[] {"EMP"}, 2);
		ResultSet tables = sm.getConnection().getMetaData().getTables(null, "APP", "EMP", null);
		if (!tables.next()) {
			sm.changeCurrentConnection(2);
			sm.execute(Emp.DDL);
			sm.commit();
		}
		// The expected count of 2 and the name Fujii for key 11 come straight from the two data
		// rows written in setUp.
		cleanInsert(XLS, 2);
		sm.changeCurrentConnection(2);
		assertEquals(2, sm.count(new Emp()));
		assertEquals("Fujii", sm.selectOne(new Emp(11, null, null, null)).getEmpName());
		clean(new String[] {"EMP"}, 2);
		assertEquals(0, sm.count(new Emp()));
	}
}
