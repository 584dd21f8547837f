/*
 * Tests for the file logger. setUp points FrameWorkSetting at temporary log and archive folders
 * and resets every logging setting. It also adds an appender to the log4j root logger that writes
 * "%p %m%n" into a StringWriter, so tests can see what reaches log4j. tearDown removes that
 * appender and clears both static logList collections, so one test's state does not reach the
 * next. The buffered test runs this class's main in a child JVM, to check that a line still held
 * in the buffer reaches the file when the program ends.
 */
package jp.co.evrivex.framework.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;
import jp.co.evrivex.framework.common.util.DateUtil;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File logDir;
	private File archiveDir;
	private StringWriter log4jOut = new StringWriter();
	private WriterAppender appender;

	@Before
	public void setUp() {
		logDir = new File(tmp.getRoot(), "log");
		archiveDir = new File(tmp.getRoot(), "archive");
		FrameWorkSetting.logFolder = logDir.getPath() + File.separator;
		FrameWorkSetting.logArchiveFolder = archiveDir.getPath() + File.separator;
		FrameWorkSetting.logName = "app";
		FrameWorkSetting.logger = true;
		// The file logger is on and log4j is off, so log4jOut stays empty unless a test switches
		// them.
		FrameWorkSetting.log4j = false;
		FrameWorkSetting.logLevel = "I";
		FrameWorkSetting.logBufFlag = false;
		FrameWorkSetting.logBufSize = 0;
		// "D" makes one file per day, named as today() builds it.
		FrameWorkSetting.logFileCreateType = "D";
		FrameWorkSetting.logFileEraseType1 = false;
		FrameWorkSetting.logFileEraseType2 = false;
		FrameWorkSetting.logFileEraseNumberOfFiles = 30;
		FrameWorkSetting.logFileHoldDays = 30;
		appender = new WriterAppender(new PatternLayout("%p %m%n"), log4jOut);
		org.apache.log4j.Logger.getRootLogger().addAppender(appender);
	}

	@After
	public void tearDown() {
		org.apache.log4j.Logger.getRootLogger().removeAppender(appender);
		// Both lists are static and outlive each test.
		Logger.logList.clear();
		Logger2.logList.clear();
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(logDir, name).toPath()), StandardCharsets.UTF_8);
	}

	private String today() {
		return "app_" + DateUtil.getNow("yyyyMMdd") + ".log";
	}

	private File oldFile(File dir, String name, int daysAgo) throws IOException {
		dir.mkdirs();
		File f = new File(dir, name);
		f.createNewFile();
		// Moves the modification time back by daysAgo days; the 24L keeps the arithmetic in long,
		// so 3 days subtracts 259,200,000 ms without int overflow.
		f.setLastModified(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000);
		return f;
	}

	@Test
	public void writesDatedLinesIntoTheDailyFile() throws IOException {
		Logger.info("hello");
		Logger.error("broken");
		String text = read(today());
		// Each line is "[yyyy/MM/dd HH:mm:ss]", then the level letter in parentheses, then a run
		// of digits in parentheses, then the text, then CRLF.
		assertTrue(text, text.matches("\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\]\\(I\\)\\(\\d+\\)hello\r\n"
				+ "\\[[^\\]]+\\]\\(E\\)\\(\\d+\\)broken\r\n"));
		assertEquals("", log4jOut.toString());
	}

	@Test
	public void levelGatesDropLowerLevels() throws IOException {
		FrameWorkSetting.logLevel = "E";
		Logger.trace("t");
		Logger.debug("d");
		Logger.info("i");
		Logger.warning("w");
		Logger.error("e");
		Logger.fatal("f");
		// At level "E" only error and fatal lines are written.
		assertEquals(Arrays.asList("(E)", "(F)"), levels(read(today())));
		FrameWorkSetting.logLevel = "W";
		Logger.info("i");
		Logger.warning("w");
		Logger.error("e");
		Logger.fatal("f");
		assertEquals(Arrays.asList("(E)", "(F)", "(W)", "(E)", "(F)"), levels(read(today())));
		FrameWorkSetting.logLevel = "F";
		Logger.error("e");
		Logger.fatal("f");
		// The lower-case "t" is accepted and lets trace and debug through.
		FrameWorkSetting.logLevel = "t";
		Logger.trace("t");
		Logger.debug("d");
		Logger.warning("w");
		assertEquals(Arrays.asList("(E)", "(F)", "(W)", "(E)", "(F)", "(F)", "(T)", "(D)", "(W)"), levels(read(today())));
	}

	private List<String> levels(String text) {
		List<String> ret = new ArrayList<String>();
		for (String line : text.split("\n")) {
			// Takes the text from just after the first ']' up to and including the first ')', for
			// example "(E)".
			ret.add(line.substring(line.indexOf(']') + 1, line.indexOf(')') + 1));
		}
		return ret;
	}

	@Test
	public void monthlyAndSizeBasedFileNames() throws IOException {
		FrameWorkSetting.logFileCreateType = "M";
		Logger.info("month");
		assertTrue(read("app_" + DateUtil.getNow("yyyyMM") + ".log").contains("month"));

		logDir = tmp.newFolder("sized");
		FrameWorkSetting.logFolder = logDir.getPath() + File.separator;
		// "1" names files by a 14-digit timestamp, and both lines go into the same file.
		FrameWorkSetting.logFileCreateType = "1";
		Logger.info("first");
		Logger.info("second");
		String[] names = logDir.list();
		assertEquals(1, names.length);
		assertTrue(names[0], names[0].matches("app_\\d{14}\\.log"));
		assertTrue(read(names[0]).contains("first") && read(names[0]).contains("second"));
	}

	@Test
	public void sizeBasedStartsANewFileWhenEveryFileIsFull() throws IOException {
		FrameWorkSetting.logFileCreateType = "1";
		File full = oldFile(logDir, "app_full.log", 0);
		// A file of exactly 1,000,000 bytes counts as full, so the next line opens a second file
		// and leaves the full one unchanged.
		Files.write(full.toPath(), new byte[1000 * 1000]);
		Logger.info("next");
		assertEquals(2, logDir.list().length);
		assertEquals(1000 * 1000, full.length());
	}

	@Test
	public void oldestFilesPastTheCountAreArchivedOrDeleted() throws IOException {
		FrameWorkSetting.logFileEraseNumberOfFiles = 2;
		oldFile(logDir, "app_a.log", 3);
		oldFile(logDir, "app_b.log", 2);
		Logger.info("now");
		// Two old files plus today's new file make 3, one over the limit of 2, so the oldest
		// (app_a, 3 days old) moves to the archive.
		assertEquals(sorted(new String[] {"app_b.log", today()}), sorted(logDir.list()));
		assertEquals(Arrays.asList("app_a.log"), sorted(archiveDir.list()));

		FrameWorkSetting.logFileEraseType2 = true;
		FrameWorkSetting.logFileEraseNumberOfFiles = 1;
		Logger.info("again");
		// With logFileEraseType2 set and a limit of 1, app_b is in neither folder afterwards, so
		// it was deleted rather than archived.
		assertEquals(Arrays.asList(today()), sorted(logDir.list()));
		assertEquals(Arrays.asList("app_a.log"), sorted(archiveDir.list()));
	}

	@Test
	public void filesOlderThanTheHoldDaysAreArchived() throws IOException {
		FrameWorkSetting.logFileEraseType1 = true;
		FrameWorkSetting.logFileHoldDays = 10;
		oldFile(logDir, "app_old.log", 20);
		oldFile(logDir, "app_recent.log", 5);
		Logger.info("now");
		// With a hold of 10 days, the 20-day-old file is archived and the 5-day-old one stays.
		assertEquals(sorted(new String[] {"app_recent.log", today()}), sorted(logDir.list()));
		assertEquals(Arrays.asList("app_old.log"), sorted(archiveDir.list()));
	}

	private List<String> sorted(String[] names) {
		List<String> ret = new ArrayList<String>(Arrays.asList(names));
		java.util.Collections.sort(ret);
		return ret;
	}

	@Test
	public void bufferedLinesReachTheFileOnlyPastTheBufferSize() throws Exception {
		FrameWorkSetting.logBufFlag = true;
		FrameWorkSetting.logBufSize = 2;
		Logger.info("one");
		Logger.info("two");
		// With a buffer size of 2, two lines are still held, so the file is missing or empty.
		assertFalse(new File(logDir, today()).exists() && read(today()).length() > 0);
		Logger.info("three");
		String text = read(today());
		assertTrue(text, text.indexOf("one") < text.indexOf("two") && text.indexOf("two") < text.indexOf("three"));
		// The third line pushes all three into the file, in order.
		assertEquals(3, text.split("\n").length);

		// Runs main in a new JVM with the same class path and the log folder; inheritIO shows its
		// output here, and exit code 0 means it ended normally.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), LoggerTest.class.getName(), FrameWorkSetting.logFolder).inheritIO().start();
		assertEquals(0, program.waitFor());
		// "last" was only buffered, so it can reach the file only when the child JVM shuts down.
		assertTrue(read(today()).endsWith("last\r\n"));
	}

	/** A program whose last buffered line is left for the end of the run. */
	public static void main(String[] args) {
		FrameWorkSetting.logFolder = args[0];
		FrameWorkSetting.logName = "app";
		FrameWorkSetting.logLevel = "I";
		FrameWorkSetting.logFileCreateType = "D";
		FrameWorkSetting.logBufFlag = true;
		FrameWorkSetting.logBufSize = 2;
		Logger.info("last");
	}

	@Test
	public void aLogFileThatCannotBeOpenedLeavesWritesToTheConsole() throws IOException {
		// The parent "plain" is a regular file, so app.log cannot be created under it; the test
		// passes as long as open, write and close throw nothing.
		LogWriter writer = new LogWriter(new File(tmp.newFile("plain"), "app.log").getPath());
		writer.open();
		writer.write("still running\n");
		writer.close();
	}

	@Test
	public void log4jTakesTheLevelsAndSqlAlways() {
		FrameWorkSetting.logger = false;
		FrameWorkSetting.log4j = true;
		Logger.info("to log4j");
		Logger.debug("dropped");
		// With the file logger off, the log folder is never created.
		assertFalse(logDir.exists());
		FrameWorkSetting.log4j = false;
		FrameWorkSetting.logLevel = "F";
		Logger.sql("select 1");
		// The message goes to log4j as INFO, while debug is dropped; sql goes to log4j as INFO
		// even with log4j off and the level at "F".
		assertEquals("INFO to log4j\nINFO select 1\n", log4jOut.toString());
	}

	@Test
	public void logger2WritesTheSameFileWithoutLog4j() throws IOException {
		// Logger2 writes to the file even with log4j on, and level "W" drops info.
		FrameWorkSetting.log4j = true;
		FrameWorkSetting.logLevel = "W";
		Logger2.warning("careful");
		Logger2.info("dropped");
		Logger2.fatal("stop");
		assertTrue(read(today()).matches("\\[[^\\]]+\\]\\(W\\)\\(\\d+\\)careful\r\n\\[[^\\]]+\\]\\(F\\)\\(\\d+\\)stop\r\n"));
		assertEquals("", log4jOut.toString());
	}
}
