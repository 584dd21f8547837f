/*
 * Checks that FrameWorkSetting and ValidatorSetting hold the values from their settings, and that
 * SettingLoader.load changes only fields whose names appear in the bundle.
 */
package jp.co.evrivex.framework.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SettingLoaderTest {

	/**
	 * Two field names also appear in the "FrameWork" bundle; the third does not.
	 */
	public static class Partial {
		public static String logName = "kept";
		public static int logBufSize = 7;
		public static String notInSettings = "kept";
	}

	@Test
	public void fillsStaticFieldsFromSettingsByTypeAndName() {
		assertEquals("log/", FrameWorkSetting.logFolder);
		assertEquals("\r\n", FrameWorkSetting.lineFeed);
		assertEquals(30, FrameWorkSetting.logFileHoldDays);
		assertFalse(FrameWorkSetting.logBufFlag);
		assertEquals("E021", ValidatorSetting.E021);
	}

	@Test
	public void fieldsMissingFromTheSourceStayAsTheyAre() {
		SettingLoader.load(Partial.class, "FrameWork");
		assertEquals("framework", Partial.logName);
		// The 7 written in the class is replaced by the bundle's 0.
		assertEquals(0, Partial.logBufSize);
		assertEquals("kept", Partial.notInSettings);
		// A bundle that does not exist changes nothing.
		SettingLoader.load(Partial.class, "NoSuchSettings");
		assertEquals("framework", Partial.logName);
		assertNull(FrameWorkSetting.basePackage);
	}
}
