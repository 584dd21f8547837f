/*
 * Static helpers for dates and times held as yyyyMMdd, yyyyMM, HHmm or HHmmss integers and
 * strings. They convert between those numbers, Calendar and Date, display text with
 * FrameWorkSetting separators, and the loose text forms that users type. Parsers such as
 * getIntDateYMD, getIntTimeHMS, toYMD, toYM, toHM and toHMS mostly report bad input as 0, -1, null
 * or "" rather than throwing. Arithmetic helpers add days, months or minutes through Calendar and
 * count days or months between numeric dates. Holiday checks follow two separate paths: the int
 * checkHoliday uses a fixed month/day table, while the BigDecimal checkHoliday validates through
 * toYMD and asks prvHolidayChk, which uses the midnight Calendar constants and the equinox
 * helpers. Calendars built in the JST zone and format, which renders in the default zone, can
 * disagree near midnight when the default zone is not JST.
 */
package jp.co.evrivex.framework.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jp.co.evrivex.framework.common.setting.FrameWorkSetting;

/**
 * DateUtilクラス
 *
 * 【概要】<br/>
 * 日付に関するユーティリティロジックを提供します。
 */
public class DateUtil {

    /** スペース */
    public static final String SPACE2 = "  ";

    /** 国民の祝日に関する法律の施行日 1948年7月20日 */
    private static final Calendar cstImplementTheLawOfHoliday
            = new GregorianCalendar(1948, 6, 20);

    /** 皇太子明仁親王の結婚の儀 1959年4月10日 */
    private static final Calendar cstAkihitoKekkon
            = new GregorianCalendar(1959, 3, 10);

    /** 昭和天皇大喪の礼 1989年2月24日 */
    private static final Calendar cstShowaTaiso
            = new GregorianCalendar(1989, 1, 24);

    /** 皇太子徳仁親王の結婚の儀 1993年6月9日 */
    private static final Calendar cstNorihitoKekkon
            = new GregorianCalendar(1993, 5, 9);

    /** 即位礼正殿の儀 1990年11月12日 */
    private static final Calendar cstSokuireiseiden
            = new GregorianCalendar(1990, 10, 12);

    /** 振替休日施行日 1973年4月12日 */
    private static final Calendar cstImplementHoliday
            = new GregorianCalendar(1973, 3, 12);

    /**
     * コンストラクタ<br/>
     * インスタンス化を禁止します。
     */
    private DateUtil() {

    }

    /**
     * 日付が正しい年月日であるかをチェックします。
     *
     * @param year
     *            年
     * @param month
     *            月
     * @param date
     *            日
     * @return 正しい時True，間違っている時False
     */
    protected static boolean checkDate(int year, int month, int date) {
        // Zero and too-large fields are rejected first; negative values get past these guards and
        // are left to the Calendar round trip below.
        if (year == 0) {
            return false;
        }
        if (month == 0 || month > 12) {
            return false;
        }
        if (date == 0 || date > 31) {
            return false;
        }

        // Calendar.getInstance is lenient, so set rolls an impossible date forward instead of
        // failing. For 2023, 2, 30 it becomes March 2, MONTH reads back as 2 instead of 1, and the
        // method returns false; reading each field back is what catches such overflow.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, date);
        if (calendar.get(Calendar.YEAR) != year) {
            return false;
        }
        if (calendar.get(Calendar.MONTH) != month - 1) {
            return false;
        }
        if (calendar.get(Calendar.DATE) != date) {
            return false;
        }
        return true;
    }

    /**
     * 祝日をチェックします。
     *
     * @param year
     *            対象年
     * @param month
     *            対象月
     * @param date
     *            対象日
     * @param day
     *            対象曜日
     * @return true:祝日,false:平日
     */
    public static boolean checkHoliday(int year, int month, int date, int day) {
        // 日付で判定する祝日
        // 春分の日、秋分の日、元日、建国記念の日、みどりの日、憲法記念日、
        // 国民の休日、こどもの日、文化の日、勤労感謝の日、天皇誕生日
        final int[] Hmonth = {3, 9, 1, 2, 4, 5, 5, 5, 11, 11, 12};
        // Hmonth and Hdate are parallel arrays, where entry i means month Hmonth[i], day Hdate[i].
        // The first two day values are overwritten just below with the computed equinox days.
        final int[] Hdate = {99, 99, 1, 11, 29, 3, 4, 5, 3, 23, 23};

        // 春分の日の日付を計算
        Hdate[0] = (int) (0.24242 * year - year / 4 + 35.84);

        // 秋分の日の日付を計算
        Hdate[1] = (int) (0.24204 * year - year / 4 + 39.01);

        // For 2024 the spring entry is (int)(490.658 - 506 + 35.84) = 20 and the autumn entry is
        // (int)(489.889 - 506 + 39.01) = 22; year / 4 is integer division.
        boolean holiday = false;
        // A table match marks the day as a holiday whatever the weekday argument is, and the first
        // match ends the scan.
        for (int i = 0; i < Hmonth.length; i++) {
            if (Hmonth[i] == month) {
                if (Hdate[i] == date) {
                    holiday = true;
                    break;
                }
            }
        }

        // 日曜日の場合、前日が祝日かを判定
        if (!holiday) {
            // day is compared with Calendar.SUNDAY, so callers must pass a Calendar DAY_OF_WEEK
            // value (1 for Sunday through 7 for Saturday).
            if (day == Calendar.SUNDAY) {
                // 前日の日付で検索
                date--;
                // On the 1st of a month after January the decremented day becomes the previous
                // month's length from getLastDay. On January 1 it stays 0, which matches no table
                // entry.
                if (date == 0 && month > 1) {
                    int pmonth = month - 1;
                    date = getLastDay(year, pmonth);
                }
                // This second scan compares the decremented day against the same month argument as
                // the first scan.
                for (int i = 0; i < Hmonth.length; i++) {
                    if (Hmonth[i] == month) {
                        if (Hdate[i] == date) {
                            holiday = true;
                            break;
                        }
                    }
                }
            }
        }

        // 成人の日・体育の日判定
        if (!holiday) {
            if (day == Calendar.SUNDAY) {
                // date / 7 + 1 == 2 holds for day numbers 7 through 13, taken after the possible
                // decrement above, and only a Sunday in January or October can match.
                if ((month == 1 || month == 10) && date / 7
                        + 1 == 2) {
                    holiday = true;
                }
            }
        }
        // 海の日・敬老の日判定
        if (!holiday) {
            if (day == Calendar.SUNDAY) {
                // date / 7 + 1 == 3 holds for day numbers 14 through 20, and only a Sunday in July
                // or September qualifies.
                if ((month == 7 || month == 9) && date / 7
                        + 1 == 3) {
                    holiday = true;
                }
            }
        }
        // Each stage runs only while the flag is still false, so the first stage that sets it
        // decides the result.
        return holiday;
    }

    /**
     * 時刻が正しい時分秒であるかをチェックします。
     *
     * @param hour
     *            時
     * @param minute
     *            分
     * @param second
     *            秒
     * @param over24
     *            24時以上入力可の場合True，不可の場合False
     * @return 正しい時True，間違っている時False
     */
    protected static boolean checkTime(int hour, int minute, int second,
            boolean over24) {
        // Without over24 an hour of exactly 24 still gets past this guard; the Calendar round trip
        // below rejects it because 24:00 normalises to hour 0.
        if (!over24 && hour > 24) {
            return false;
        }
        if (minute > 59) {
            return false;
        }
        if (second > 59) {
            return false;
        }

        // With over24 the method returns here, so only the upper bounds on minute and second are
        // enforced and any hour is accepted.
        if (over24) {
            return true;
        }

        // Today's date only carries the time fields. A lenient Calendar rolls values such as a
        // negative minute into neighbouring fields, and comparing each field read back with the
        // input rejects them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), hour, minute, second);
        if (calendar.get(Calendar.HOUR_OF_DAY) != hour) {
            return false;
        }
        if (calendar.get(Calendar.MINUTE) != minute) {
            return false;
        }
        if (calendar.get(Calendar.SECOND) != second) {
            return false;
        }
        return true;
    }

    /**
     * 日数加算を行います。
     *
     * @param date
     *            日付(yyyyMMdd or yyyy/MM/dd)
     * @param addDays
     *            加算日数
     * @return "yyyyMMdd"で日数加算した日付
     */
    public static String addDays(final String date, final int addDays) {
        // YYYY/MM/DDで指定された場合に区切り文字を削除
        String tmp_date = StringUtil.removeString(date, "/");
        // After '/' is removed, anything that isn't 8 characters once trimmed comes back as the
        // original argument, separators included, rather than as an error value.
        if (tmp_date.trim().length() != 8) {
            return date;
        }
        // Non-digit content makes Integer.parseInt throw NumberFormatException. Example:
        // "2024/03/05" with 30 becomes 20240305, Calendar.add carries into April, and "20240404"
        // is returned; a negative addDays moves backwards.
        Calendar cal = getCalendar(Integer.parseInt(tmp_date));
        cal.add(Calendar.DATE, addDays);
        return format(cal.getTime(), "yyyyMMdd");
    }

    /**
     * 時刻をフォーマットします。
     *
     * @param date
     *            {@link Date}
     * @param format
     *            日付書式
     * @return フォーマットした日付文字列を返します。
     */
    public static String format(final Date date, final String format) {
        // A null date or pattern yields an empty string instead of an exception. A new
        // SimpleDateFormat is built for each call and renders in the default time zone, whatever
        // zone produced the Date.
        if (date == null || format == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 時刻:intから時刻:Stringに変換します。(例：「905」-> 「0905」)
     * intの1234をStringに変換する場合、「1234」が返ります。
     *
     * @param time
     *            変換する時刻
     * @return 4桁の時刻文字列
     */
    public static String toStringTime(int time) {
        // Non-negative values below 2400 are padded toward four characters: 5 gives "0005", 45
        // gives "0045", 905 gives "0905" and 1234 stays "1234". Negative values and values of 2400
        // or more become "0000".
        String str_time = String.valueOf(time);

        // 時刻のデータが0以上の場合
        if (time >= 0) {

            if (time < 10) { // "000"+目的分
                str_time = "000" + time;

            } else if (time < 60) { // "00" + 目的分
                str_time = "00" + time;

            } else if (time < 1000) {
                // "0"+目的分
                str_time = "0" + time;

            } else if (time < 2400) {
                // そのまま使用
            } else {
                // データのエラー 0 を設定
                str_time = "0000";
            }
        } else {
            // データのエラー 0 を設定
            str_time = "0000";
        }
        return str_time;
    }

    /**
     * 日付からカレンダーを取得する。
     *
     * @param yyyymmdd
     *            yyyyMMdd
     * @return {@link Calendar}
     */
    public static Calendar getCalendar(int yyyymmdd) {
        // The fields are cut from the decimal digits, so the argument must be eight digits
        // yyyyMMdd; shorter values throw. Only year, month and day are set, so the Calendar keeps
        // the current time of day in the default zone, and lenient handling rolls a day such as 32
        // into the next month.
        Calendar cal = Calendar.getInstance();
        int yyyy = Integer.parseInt(String.valueOf(yyyymmdd).substring(0, 4));
        int mm = Integer.parseInt(String.valueOf(yyyymmdd).substring(4, 6)) - 1;
        int dd = Integer.parseInt(String.valueOf(yyyymmdd).substring(6));

        cal.set(yyyy, mm, dd);
        return cal;
    }

    /**
     * 渡された日よりも１ヶ月後を返します。
     *
     * @param base_dt
     *            yyyyMMddの対象日付
     * @return 渡された日よりも1ヶ月後(yyyyMMdd)
     */
    public static int getCalendarMonth(int base_dt) {
        int yyyy = Integer.parseInt(String.valueOf(base_dt).substring(0, 4));
        int mm = Integer.parseInt(String.valueOf(base_dt).substring(4, 6)) + 1;
        int dd = Integer.parseInt(String.valueOf(base_dt).substring(6));

        String str_yyyy = "";
        String str_mm = "";
        String str_dd = "";
        String koyomi_dt = "";

        // A month of 13 from the increment above carries into January of the next year, e.g.
        // 20241215 becomes candidate 20250115.
        if (mm == 13) {
            mm = 1;
            yyyy++;
        }

        str_yyyy = String.valueOf(yyyy);

        if (mm < 10) {
            str_mm = "0" + String.valueOf(mm);
        } else {
            str_mm = String.valueOf(mm);
        }

        if (dd < 10) {
            str_dd = "0" + String.valueOf(dd);
        } else {
            str_dd = String.valueOf(dd);
        }

        koyomi_dt = str_yyyy + str_mm + str_dd;
        // getIntDateYMD returns 0 when the day doesn't exist in the target month, so the result is
        // clamped to that month's last day. Example: 20240131 gives candidate 20240231, which is
        // rejected, and getDaysOfMonth(20240201) = 29 yields 20240229.
        if (getIntDateYMD(koyomi_dt) == 0) {
            int last_day = getDaysOfMonth(Integer.parseInt(str_yyyy + str_mm
                    + "01"));
            return Integer.parseInt(str_yyyy + str_mm
                    + ((last_day < 10) ? "0" + String.valueOf(last_day)
                            : String.valueOf(last_day)));
        } else {
            // A valid candidate is round-tripped through Calendar and formatted back to the same
            // yyyyMMdd value.
            Calendar cal = getCalendar(Integer.parseInt(koyomi_dt));

            return Integer.parseInt(format(cal.getTime(), "yyyyMMdd"));
        }
    }

    /**
     * 数字以外は(0)に変換します。
     *
     * @param date
     *            変換する日付文字列
     * @param idx
     *            インデックス
     * @return 数字以外は(0)に変換された文字を返します。
     */
    private static char getChar(String date, int idx) {
        // Returns the character only when it is an ASCII digit. Any other character, and any index
        // past the end, comes back as the char 0, which the parsers treat as a separator or end
        // marker.
        char r = 0;
        if (idx < date.length()) {
            char c = date.charAt(idx);
            if (c >= '0' && c <= '9') {
                r = c;
            }
        }
        return r;
    }

    /**
     * 指定された日付とタイムより{@link Date}を取得します。
     *
     * @param ymd
     *            日付
     * @param hms
     *            時刻
     * @return 指定された日付とタイムより取得した{@link Date}を返します。
     */
    public static Date getDate(int ymd, int hms) {
        // ymd and hms are split arithmetically: 20240305 and 93015 give 2024-03-05 09:30:15 in
        // JST. The Calendar isn't cleared, so the milliseconds keep the current clock value, and
        // lenient handling rolls out-of-range parts forward.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        c.set(ymd / 10000, (ymd / 100) % 100 - 1, ymd % 100, hms / 10000,
                (hms / 100) % 100, hms % 100);
        return c.getTime();
    }

    /**
     * 指定されたタイムより時分の{@link Date}を取得します。
     *
     * @param hm
     *            時刻
     * @return 指定されたタイムより時分の{@link Date}を返します。
     */
    public static Date getDateHM(int hm) {
        // Only the hour and minute matter here. Year, month and day are set to 0, so the date part
        // is whatever lenient normalisation makes of those zeros; seconds are 0 and milliseconds
        // keep the current value. Example: 1530 gives 15:30 JST.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        c.set(0, 0, 0, hm / 100, hm % 100, 0);
        return c.getTime();
    }

    /**
     * 時分秒の日付を取得します。
     *
     * @param hms
     *            時刻
     * @return 時分秒の日付を返します。
     */
    public static Date getDateHMS(int hms) {
        // Uses the same zeroed date fields as getDateHM, with 93015 split into 9, 30 and 15.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        c.set(0, 0, 0, hms / 10000, (hms / 100) % 100, hms % 100);
        return c.getTime();
    }

    /**
     * 西暦年月日(yyyyMMdd)の日付文字列を取得します。
     *
     * @return 西暦年月日(yyyyMMdd)の日付文字列を返します。
     */
    public static String getDateNow() {
        // The digits come from getNow, so they follow the zone that format renders in.
        return getNow("yyyyMMdd");
    }

    /**
     * 現在の日付を"/"区切りにフォーマットした日付文字列を取得します。
     *
     * @return "/"区切りにフォーマットした日付文字列を返します。
     */
    public static String getDateNowFormat() {
        String date = getDateNow();
        date = date.replaceAll("/", "");
        if (date.length() <= 8 && date.length() >= 8) {
            // Parsing each part to int drops leading zeros, so 20240305 becomes "2024/3/5";
            // getDateStringYMD, by contrast, keeps them.
            int y = Integer.parseInt(date.substring(0, 4));
            int m = Integer.parseInt(date.substring(4, 6));
            int d = Integer.parseInt(date.substring(6, 8));
            return String.valueOf(y) + "/" + m + "/" + d;
        }

        return date;
    }

    /**
     * "/"区切りにフォーマットした日付文字列を取得します。
     *
     * @param date
     *            フォーマットする日付
     * @return "/"区切りにフォーマットした日付文字列を返します。
     */
    public static String getDateFormat(final String date) {

        String tmpDate = date;

        // '/' is stripped first, so 20240305 and 2024/03/05 are both accepted. Other lengths
        // return "" rather than the input, non-digit content throws NumberFormatException, and the
        // output month and day are not zero-padded.
        tmpDate = tmpDate.replaceAll("/", "");
        if (tmpDate.length() <= 8 && tmpDate.length() >= 8) {
            int y = Integer.parseInt(tmpDate.substring(0, 4));
            int m = Integer.parseInt(tmpDate.substring(4, 6));
            int d = Integer.parseInt(tmpDate.substring(6, 8));
            return String.valueOf(y) + "/" + m + "/" + d;
        }

        return "";
    }

    /**
     * "/"区切りにフォーマットした日付文字列を取得します。
     *
     * @param ymd
     *            フォーマットする日付
     * @return "/"区切りにフォーマットした日付文字列を返します。
     */
    public static String getDateFormat(final BigDecimal ymd) {

        // Relies on BigDecimal.toString, so a value with a fraction such as 20240305.0 isn't 8
        // characters and yields "".
        return getDateFormat(ymd.toString());
    }

    /**
     * 現在の時刻を取得します。
     *
     * @return 現在の時刻を返します。
     */
    public static String getTimeNow() {
        return getNow("HHmmss");
    }

    /**
     * 現在の時刻をフォーマットした時刻文字列を取得します
     *
     * @return フォーマットした時刻文字列を返します。
     */
    public static String getTimeNowFormat() {
        // Parsing "HHmm" to int drops leading zeros, e.g. "0905" becomes 905, and getTimeStringHM
        // pads it back to "09" and "05" around the separator.
        return getTimeStringHM(Integer.parseInt(getNow("HHmm")));
    }

    /**
     * 指定された時刻(HHmm)をフォーマットした時刻文字列を取得します
     *
     * @param hm
     *            フォーマットする時刻
     * @return フォーマットした時刻文字列を返します。
     */
    public static String getTimeFormat(final BigDecimal hm) {
        // intValue truncates any fraction, so 905.7 formats like 905. Hours over 23 or minutes
        // over 59 yield "".
        return getTimeStringHM(hm.intValue());
    }

    /**
     * 0で埋めて取得します。
     *
     * @param date
     *            yyyyMM
     * @return 日付(yyyy/MM)の形式
     */
    public static String getDateStringYM(final int date) {

        // The length of the decimal string is the only check: 202403 gives "2024" + dateSeparator
        // + "03", while any value that isn't six digits, including a full yyyyMMdd, gives "".
        String ymd = String.valueOf(date);
        if (ymd.length() == 6) {

            String y = ymd.substring(0, 4);
            String m = ymd.substring(4, 6);

            String r = y + FrameWorkSetting.dateSeparator + m;

            return r;
        } else {
            return "";
        }
    }

    /**
     * 0で埋めて取得します。
     *
     * @param date
     *            yyyyMMdd
     * @return 日付(yyyy/MM/dd)の形式
     */
    public static String getDateStringYMD(final int date) {

        // YYYYMMDDの形式だとしてチェック
        String ymd = String.valueOf(date);
        // Digits are cut by position, so leading zeros in month and day survive. No calendar check
        // is made, so even 20241399 is formatted.
        if (ymd.length() == 8) {

            String y = ymd.substring(0, 4);
            String m = ymd.substring(4, 6);
            String d = ymd.substring(6, 8);

            String r = y + FrameWorkSetting.dateSeparator + m
                    + FrameWorkSetting.dateSeparator + d;

            return r;
        } else {
            return "";
        }
    }

    /**
     * 0で埋めて取得します。
     *
     * @param date
     *            yyyyMMdd
     * @return 日付(yyyyMM)の形式
     */
    public static String getDateStringYYYYMM(int date) {

        // YYYYMMDDの形式だとしてチェック
        String ymd = String.valueOf(date);
        // Keeps the first six digits of an eight-digit value, e.g. 20240305 gives "202403"; other
        // lengths give "".
        if (ymd.length() == 8) {

            String y = ymd.substring(0, 4);
            String m = ymd.substring(4, 6);

            String r = y + m;

            return r;
        } else {
            return "";
        }
    }

    /**
     * 年月より日付{@link Date}を取得します。
     *
     * @param ym
     *            年月
     * @return 年月の1日の{@link Date}を返します。
     */
    public static Date getDateYM(int ym) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));

        // Builds midnight on the first of the month in JST from ym / 100 and ym % 100, so 202403
        // gives 2024-03-01 00:00:00. Milliseconds are not cleared.
        c.set(ym / 100, ym % 100 - 1, 1, 0, 0, 0);
        return c.getTime();
    }

    /**
     * 日付より{@link Date}を取得します。
     *
     * @param ymd
     *            日付
     * @return 日付より取得した{@link Date}を返します。
     */
    public static Date getDateYMD(int ymd) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        // Works like getDateYM but takes ymd % 100 as the day: 20240305 gives 2024-03-05 00:00:00
        // JST with the current milliseconds.
        c.set(ymd / 10000, (ymd / 100) % 100 - 1, ymd % 100, 0, 0, 0);
        return c.getTime();
    }

    /**
     * 日付文字列(yyyyMMdd または yyyy/MM/dd)から yyMMdd 形式の日付文字列を取得します。
     *
     * @param date
     *            日付
     * @return yyMMdd 形式の日付文字列を返します。それ以外の長さの場合は指定値をそのまま返します。
     */
    public static String getDateYYMMDD(String date) {
        // The argument comes back unchanged when StringUtil.isEmpty accepts it or its length is
        // neither 8 nor 10.
        String rtn = date;

        if (!StringUtil.isEmpty(date)) {

            if (date.length() == 8) {
                rtn = date.substring(2, 4);
                rtn += date.substring(4, 6);
                rtn += date.substring(6, 8);

            } else if (date.length() == 10) {
                // The ten-character form skips positions 4 and 7 whatever character they hold, so
                // "2024/03/05" and "2024-03-05" both give "240305".
                rtn = date.substring(2, 4);
                rtn += date.substring(5, 7);
                rtn += date.substring(8, 10);

            }
        }
        return rtn;
    }

    /**
     * 指定日付の曜日を日本語曜日名称(日～土)に変換します。
     *
     * @param date
     *            日付(yyyyMMdd)
     * @return 日本語曜日名称(日～土)
     */
    public static String getDayofDate(int date) {
        String rtn_str = null;

        // getIntDayofDate returns a Calendar DAY_OF_WEEK constant, which the switch maps to a
        // one-character name; the BigDecimal checkHoliday and prvHolidayChk compare those names
        // with "土" and "日".
        int i = getIntDayofDate(date);

        switch (i) {
        case Calendar.MONDAY:
            rtn_str = "月";
            break;
        case Calendar.TUESDAY:
            rtn_str = "火";
            break;
        case Calendar.WEDNESDAY:
            rtn_str = "水";
            break;
        case Calendar.THURSDAY:
            rtn_str = "木";
            break;
        case Calendar.FRIDAY:
            rtn_str = "金";
            break;
        case Calendar.SATURDAY:
            rtn_str = "土";
            break;
        case Calendar.SUNDAY:
            rtn_str = "日";
            break;
        default:
            break;
        }

        return rtn_str;
    }

    /**
     * 月の日数を取得します。
     *
     * @param yyyymmdd
     *            yyyyMMdd
     * @return 指定された日付の月の日数を返します。
     */
    public static int getDaysOfMonth(int yyyymmdd) {
        // getActualMaximum reflects leap years, so 20240215 gives 29 and 20230215 gives 28. A day
        // that overflows moves the month first, so 20240231 rolls into March and returns 31.
        Calendar cal = getCalendar(yyyymmdd);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 指定された日付から月初日を取得します。
     *
     * @param yyyymm
     *            指定された日付
     * @return 指定された日付から月初日を取得します。
     */
    public static int getFirstDayOfMonth(int yyyymm) {
        // "01" is appended to the text, so 202403 gives 20240301; nothing is validated.
        String yyyymmdd = String.valueOf(yyyymm) + "01";
        return Integer.parseInt(yyyymmdd);
    }

    /**
     * yyyyMMddで日付を取得します。
     *
     * @param date
     *            日付文字列
     * @return yyyyMMdd形式の数値
     */
    public static int getIntDate(String date) {
        return getIntDateYMD(date);
    }

    /**
     * 年月をyyyyMM形式の数値で取得します。
     *
     * @param date
     *            取得対象の文字列
     * @return yyyyMM形式の数値を返します。
     */
    public static int getIntDateYM(String date) {
        // Appending "-01" lets the yyyyMMdd parser read a year-month string, because it skips '-'
        // as a non-digit. "2024-3" becomes 20240301, and dividing by 100 gives 202403. Invalid
        // input gives 0 from the parser, and 0 / 100 stays 0.
        return getIntDate(date + "-01") / 100;
    }

    /**
     * 日付をyyyyMMdd形式の数値で取得します。
     *
     * @param date
     *            取得対象の日付
     * @return yyyyMMdd形式の数値を返します。
     */
    public static int getIntDateYMD(Date date) {
        // The fields are read in JST, so the same instant can give a different yyyyMMdd than
        // default-zone paths such as format or getCalendar.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        c.setTime(date);
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1)
                * 100 + c.get(Calendar.DATE);
    }

    /**
     * 日付文字列をyyyyMMdd形式の数値で取得します。
     *
     * @param date
     *            日付文字列
     * @return yyyyMMdd形式の数値を返します。不正な日付の場合は0を返します。
     */
    public static int getIntDateYMD(String date) {
        // Scans up to four year digits, two month digits and two day digits. A group ends at the
        // first non-digit, and one non-digit between groups is skipped. "2024/3/5" gives 2024, 3
        // and 5, while "20240305" is split by digit count alone.
        int idx = 0;
        // Each tmp starts as "0", so the text handed to StringUtil.toInt is never empty, even when
        // a group has no digits.
        String tmp = "0";
        int yearDigits = 0;
        for (yearDigits = 0; yearDigits < 4 && getChar(date, idx) != 0; idx++,
                yearDigits++) {
            tmp += String.valueOf(getChar(date, idx));
        }
        int yearPart = StringUtil.toInt(tmp); // 文字列をintに変換
        // Only one separator character is skipped, so "2024//3" leaves the month group empty and
        // the final result 0.
        if (getChar(date, idx) == 0) {
            idx++;
        }
        tmp = "0";
        int monthDigits = 0;
        for (monthDigits = 0; monthDigits < 2 && getChar(date, idx) != 0; idx++,
                monthDigits++) {
            tmp += String.valueOf(getChar(date, idx));
        }
        int monthPart = StringUtil.toInt(tmp); // 文字列をintに変換
        if (getChar(date, idx) == 0) {
            idx++;
        }
        tmp = "0";
        int dayDigits = 0;
        for (dayDigits = 0; dayDigits < 2 && getChar(date, idx) != 0; idx++,
                dayDigits++) {
            tmp += String.valueOf(getChar(date, idx));
        }
        int dayPart = StringUtil.toInt(tmp); // 文字列をintに変換

        // Two groups with no third are read as month and day of the current JST year: "3/5" gives
        // year part 3 and month part 5, which shift to month 3, day 5.
        if (yearPart > 0 && monthPart > 0 && dayPart == 0) {
            // 月日判定
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST")); // sysDate

            dayPart = monthPart;
            monthPart = yearPart;
            yearPart = c.get(Calendar.YEAR);
        }

        int year = yearPart;
        int month = monthPart;
        int day = dayPart;
        // 年
        if (year < 100) { // 2桁年の場合
            // Years below 100 pivot at 50: 24 becomes 2024, 51 becomes 1951, and 0 becomes 2000.
            if (year > 50) {
                year += 1900; // 1951年から1999年
            } else {
                year += 2000; // 2000年から2050年
            }
        }
        // Years outside 1800-2200 and months outside 1-12 are zeroed, and any zeroed field makes
        // the whole result 0, which callers test for.
        if (year < 1800 || year > 2200) { // 範囲外の年
            year = 0;
        }
        // 月
        if (month < 1 || month > 12) { // 範囲外の月
            month = 0;
        }

        // 日
        if (day < 0 || day > getLastDay(year, month)) { // 月の日数を超える場合
            day = 0;
        }
        int result;
        // The day guard above still calls getLastDay when the year or month has been zeroed (month
        // 0 gives 28). A day of 0 passes that guard and is caught here, since every field must be
        // positive.
        if (year > 0 && month > 0 && day > 0) {
            result = year * 10000 + month * 100 + day;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * 指定日付の曜日番号(Sunday～Saturday)を取得します。
     *
     * @param date
     *            日付(yyyyMMdd)
     * @return 指定日付の曜日番号(Sunday～Saturday)を返します。
     */
    public static int getIntDayofDate(int date) {

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));

        // clear resets every field, including time and milliseconds, so only year, month and day
        // determine DAY_OF_WEEK.
        c.clear();

        String sdate = String.valueOf(date);

        // The argument must be eight digits; a shorter value throws
        // StringIndexOutOfBoundsException in these substrings.
        int year = Integer.parseInt(sdate.substring(0, 4));
        int month = Integer.parseInt(sdate.substring(4, 6));
        int day = Integer.parseInt(sdate.substring(6, 8));

        c.set(year, month - 1, day);

        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 時刻を取得します。
     *
     * @param time
     *            取得する時刻文字列
     * @return 時刻を文字列から取得して返します。
     */
    public static int getIntTimeHM(String time) {
        // Appending ":00" supplies the seconds group that getIntTimeHMS requires. "9:05" becomes
        // "9:05:00", is parsed as 90500, and dividing by 100 gives 905; "0905" works the same way,
        // and errors stay -1.
        int r = getIntTimeHMS(time + ":00");
        if (r < 0) {
            return r;
        }
        return r / 100;
    }

    /**
     * 時分秒のintを取得します。
     *
     * @param date
     *            時刻の日付
     * @return 取得した時刻のgetIntTimeHMS
     */
    public static int getIntTimeHMS(Date date) {
        // Reads the clock fields in JST and packs them as HHmmss, so 09:05:07 becomes 90507.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        c.setTime(date);

        return c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE)
                * 100 + c.get(Calendar.SECOND);
    }

    /**
     * 時刻が正しくない場合、それとも入力なしの場合(-1)を返します。
     *
     * @param time
     *            確認する時刻文字列
     * @return 時刻文字列から取得された時刻を返します。
     */
    public static int getIntTimeHMS(String time) {
        // Splits the text into at most two digits each for hour, minute and second, skipping one
        // non-digit between groups. Every group needs at least one digit, because an empty group
        // fails Integer.parseInt and becomes -1.
        String hourText = "";
        String minuteText = "";
        String secondText = "";
        int hour;
        int minute;
        int second;
        // 時間が入力されていないかのチェック
        if (time.length() == 0) {
            return -1;
        }

        // 時
        int idx = 0;
        int hourDigits = 0;
        for (hourDigits = 0; hourDigits < 2 && getChar(time, idx) != 0; idx++,
                hourDigits++) {
            hourText += String.valueOf(getChar(time, idx));
        }
        if (getChar(time, idx) == 0) {
            idx++;
        }
        try {
            hour = Integer.parseInt(hourText.trim());
        } catch (NumberFormatException ne) {
            hour = -1; // 不正値
        }
        // Only upper bounds are checked because the collected text holds digits alone, so a parsed
        // value is never negative.
        if (hour > 23) {
            hour = -1; // 不正値
        }

        // 分
        int minuteDigits = 0;
        for (minuteDigits = 0; minuteDigits < 2 && getChar(time,
                idx) != 0; idx++, minuteDigits++) {
            minuteText += String.valueOf(getChar(time, idx));
        }
        if (getChar(time, idx) == 0) {
            idx++;
        }
        try {
            minute = Integer.parseInt(minuteText.trim());
        } catch (NumberFormatException ne) {
            minute = -1; // 不正値
        }
        if (minute > 59) {
            minute = -1; // 不正値
        }

        // 秒
        int secondDigits = 0;
        // Seconds are required: "9:05" leaves secondText empty and the whole result -1, which is
        // why getIntTimeHM appends ":00".
        for (secondDigits = 0; secondDigits < 2 && getChar(time,
                idx) != 0; idx++, secondDigits++) {
            secondText += String.valueOf(getChar(time, idx));
        }
        try {
            second = Integer.parseInt(secondText.trim());
        } catch (NumberFormatException ne) {
            second = -1; // 不正値
        }
        if (second > 59) {
            second = -1; // 不正値
        }

        int result;
        // Example: "09:05:07" gives 9, 5 and 7 and returns 90507, while "24:00:00" fails the hour
        // check and returns -1.
        if (hour >= 0 && minute >= 0 && second >= 0) {
            result = hour * 10000 + minute * 100 + second;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * 月日数を指定して取得します。
     *
     * @param year
     *            年
     * @param month
     *            月
     * @return 月日数を返します。
     */
    public static int getLastDay(int year, int month) {
        // 28 is the starting value, and any month outside 1-12 returns it unchanged.
        int lastday = 28;

        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            lastday = 31;
            break;
        case 2:
            // Gregorian leap rule: 2024 and 2000 give 29, 1900 and 2023 give 28.
            lastday = ((((year % 4 == 0) && (year % 100 != 0))
                    || (year % 400 == 0)) ? 29 : 28);
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            // Months 4, 6, 9 and 11 continue into default, which only breaks, so 30 is kept.
            lastday = 30;
        default:
            break;
        }
        return lastday;
    }

    /**
     * 指定された日付から月末日を取得します。
     *
     * @param yyyymm
     *            指定された日付
     * @return 指定された日付から月末日を取得します。
     */
    public static int getLastDayOfMonth(int yyyymm) {
        // Builds the first of the month, asks Calendar for the month's length and appends it as
        // the day: 202402 gives 20240229 and 202304 gives 20230430. The argument must be yyyyMM.
        String yyyymmdd = String.valueOf(yyyymm) + "01";
        int last_day = getDaysOfMonth(Integer.parseInt(yyyymmdd));
        String str_last_day = String.valueOf(last_day);
        if (last_day < 10) {
            str_last_day = "0" + str_last_day;
        }
        return Integer.parseInt(String.valueOf(yyyymm) + str_last_day);
    }

    /**
     * 日付と時刻をyyyyMMddHHmm形式のlong値で取得します。
     *
     * @param YYYYMMDD
     *            yyyyMMdd
     * @param hhmm
     *            hhmm
     * @return yyyyMMddHHmm形式の値を返します。
     */
    public static long getLongDate(int YYYYMMDD, int hhmm) {
        long long_date = 0;
        // A zero date returns 0 at once, whatever the time is.
        if (YYYYMMDD == 0) {
            return long_date;
        }
        // The time is padded by toStringTime, so 20240305 with 905 becomes 202403050905, and an
        // out-of-range time turns into "0000".
        String str_date = String.valueOf(YYYYMMDD) + toStringTime(hhmm);
        long_date = Long.parseLong(str_date);
        return long_date;
    }

    /**
     * 月数を差異して取得します。
     *
     * @param from_ym
     *            開始日(yyyyMM)
     * @param to_ym
     *            終了日(yyyyMM)
     * @return 月数を差異して取得します。
     */
    public static int getMonthCount(int from_ym, int to_ym) {
        // Counts calendar months inclusively: 202401 to 202403 gives 3 and equal arguments give 1.
        // A to_ym before from_ym also gives 1, because the first added month already exceeds it.
        Calendar cal = Calendar.getInstance();

        // 開始日と終了日が一緒の場合は1ヶ月分
        if (from_ym == to_ym) {
            return 1;
        }

        // 月数を返す変数
        int count = 1;

        // from_ym must have at least five digits; everything after the fourth digit is taken as
        // the month.
        int base_y = Integer.parseInt(String.valueOf(from_ym).substring(0, 4));
        int base_m = Integer.parseInt(String.valueOf(from_ym).substring(4))
                - 1;
        // Starting on day 1 keeps the month additions from being clamped by the day of month.
        cal.set(base_y, base_m, 1);

        // 終了月を超えるまで月を加算
        while (true) {
            // 月加算
            cal.add(Calendar.MONTH, 1);
            int now_y = cal.get(Calendar.YEAR);
            int now_m = cal.get(Calendar.MONTH) + 1;
            // now_ym is rebuilt as a six-digit yyyyMM number so that it compares numerically with
            // to_ym.
            String now_ym = now_y + ((now_m < 10) ? "0" + now_m : now_m + "");
            if (Integer.parseInt(now_ym) <= to_ym) {
                count++;
                continue;
            }
            break;
        }

        return count;
    }

    /**
     * 英語の月を取得します。
     *
     * @param month
     *            取得する月
     * @return 英語の月を取得します。
     */
    public static String getMonthWordEnglish(int month) {
        String[] names = new String[] { "JAN", "FEB", "MAR", "APR", "MAY",
                "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
        // month is a 1-based index, so values outside 1-12 throw ArrayIndexOutOfBoundsException.
        return names[month - 1];
    }

    /**
     * スパニッシュの月を取得します。
     *
     * @param month
     *            取得する月
     * @return スパニッシュの月を取得します。
     */
    public static String getMonthWordSpanish(int month) {
        String[] names = new String[] { "ENE", "FEB", "MAR", "ABR", "MAY",
                "JUN", "JUL", "AGO", "SEP", "OCT", "NOV", "DIC" };
        // Uses the same 1-based lookup as getMonthWordEnglish, with a different table.
        return names[month - 1];
    }

    /**
     * 現在の時刻を取得します。
     *
     * @param fmt
     *            日付フォーマット
     * @return フォーマットされた時刻文字列を返します。
     */
    public static String getNow(String fmt) {
        // The JST Calendar only supplies the current instant. format renders that instant in the
        // default zone, so getNow and the getDateNow, getTimeNow and getYMNow helpers built on it
        // show default-zone clock values.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        return format(c.getTime(), fmt);
    }

    /**
     * 指定された年の秋分の日を取得します。
     *
     * @param year
     *            年(西暦4桁)
     * @return 秋分日(9月の日)
     */
    public static int getShubunDate(int year) {
        // Math.floor(year / 4d) equals integer division for positive years. For 2024 this gives
        // floor(489.889 - 506 + 39.01) = floor(22.899) = 22, the same value as the autumn entry in
        // the int checkHoliday table.
        double date = 0.24204 * year - Math.floor(year / 4d) + 39.01;
        return (int) Math.floor(date);
    }

    /**
     * 指定された年の春分の日を取得します。
     *
     * @param year
     *            年(西暦4桁)
     * @return 春分日(3月の日)
     */
    public static int getShunbunDate(int year) {
        // For 2024: floor(490.658 - 506 + 35.84) = floor(20.498) = 20.
        double date = 0.24242 * year - Math.floor(year / 4d) + 35.84;
        return (int) Math.floor(date);
    }

    /**
     * 月、日、時、分を入力して日付文字列を取得します。<br>
     * ex. <code> String Rtn_Str = getStringDate(9, 9, 8, 5);</code> の場合<br>
     * → "09090805"を返します。
     *
     * @param mm
     *            日付-月
     * @param dd
     *            日付-日
     * @param time_hh
     *            日付-時
     * @param time_mm
     *            日付-分
     * @return 日付文字列("MMddHHmm")を返します。
     */
    public static String getStringDate(int mm, int dd, int time_hh,
            int time_mm) {
        // A zero is added before a value only when its decimal text is one character long, so (12,
        // 1, 23, 0) gives "12012300". Two-character values are appended as they are.
        String rtn_str = "";
        String str = "";

        // 月
        str = String.valueOf(mm);
        if (str.length() == 1) {
            rtn_str += "0";
        }
        rtn_str += str;

        // 日
        str = String.valueOf(dd);
        if (str.length() == 1) {
            rtn_str += "0";
        }
        rtn_str += str;

        // 時間
        str = String.valueOf(time_hh);
        if (str.length() == 1) {
            rtn_str += "0";
        }
        rtn_str += str;

        // 分
        str = String.valueOf(time_mm);
        if (str.length() == 1) {
            rtn_str += "0";
        }
        rtn_str += str;

        return rtn_str;
    }

    /**
     * 時分文字列を取得します。
     *
     * @param time
     *            時分
     * @return 時分文字列を返します。
     */
    public static String getTimeStringHM(int time) {
        // The int is read as HHmm: 905 gives hour 9 and minute 5, formatted as "09" +
        // timeSeparator + "05". Hours above 23, minutes above 59 (e.g. 2400 or 960) and any
        // negative input return "".
        int h = time / 100;
        int m = time % 100;
        if (h < 0 || h > 23) {
            return "";
        }
        if (m < 0 || m > 59) {
            return "";
        }

        String sh = String.valueOf(h);
        if (h < 10) {
            sh = "0" + sh;
        }

        String sm = String.valueOf(m);
        if (m < 10) {
            sm = "0" + sm;
        }

        return new String(sh + FrameWorkSetting.timeSeparator + sm);
    }

    /**
     * 時分秒文字列を取得します。
     *
     * @param time
     *            時分秒
     * @return 時分秒文字列を返します。
     */
    public static String getTimeStringHMS(int time) {
        // Reads HHmmss: 93015 gives 9, 30 and 15, joined as "09", "30" and "15" with
        // timeSeparator. Any field out of range returns "".
        int h = time / 10000;
        int m = (time / 100) % 100;
        int s = time % 100;
        if (h < 0 || h > 23) {
            return "";
        }
        if (m < 0 || m > 59) {
            return "";
        }
        if (s < 0 || s > 59) {
            return "";
        }

        String sh = String.valueOf(h);
        if (h < 10) {
            sh = "0" + sh;
        }

        String sm = String.valueOf(m);
        if (m < 10) {
            sm = "0" + sm;
        }

        String ss = String.valueOf(s);
        if (s < 10) {
            ss = "0" + ss;
        }

        return new String(sh + FrameWorkSetting.timeSeparator + sm
                + FrameWorkSetting.timeSeparator + ss);
    }

    /**
     * 月を指定して取得します。
     *
     * @param month
     *            加算する月数
     * @return 現在年月に月数を加算した年月を文字列で返します。
     */
    public static String getYM(int month) {
        // Passes the current six-digit yyyyMM to getYM(int, int), which reads only the first six
        // digits, so no day part is needed.
        return getYM(Integer.parseInt(getNow("yyyyMM")), month);
    }

    /**
     * 月を指定して取得します。
     *
     * @param yyyymmdd
     *            指定された日付
     * @param month
     *            加算する月数
     * @return 指定された日付に月数を加算した年月を文字列で返します。
     */
    public static String getYM(int yyyymmdd, int month) {
        // Values of six to eight digits pass this check. The year is always the first four digits
        // and the month the next two, so yyyyMM and yyyyMMdd both work.
        if (yyyymmdd <= 100000 || yyyymmdd >= 100000000) {
            return "";
        }

        String ym = String.valueOf(yyyymmdd);
        String ys = ym.substring(0, 4);
        String ms = ym.substring(4, 6);
        int y = Integer.parseInt(ys);
        int m = Integer.parseInt(ms);

        // Months are stepped one at a time with carry: 202411 plus 3 gives 202502, and 202402
        // minus 3 gives 202311. The day part of the input is dropped.
        if (month >= 0) {
            for (int i = 0; i < month; i++) {
                m++;
                if (m > 12) {
                    m = 1;
                    y++;
                }
            }
        } else {
            int abs_month = Math.abs(month);
            for (int i = 0; i < abs_month; i++) {
                m--;
                if (m < 1) {
                    y--;
                    m = 12;
                }
            }
        }

        // y * 100 + m puts the month into the last two digits arithmetically, with no string
        // padding.
        String ret = String.valueOf(y * 100 + m);
        return ret;
    }

    /**
     * 1ヶ月後の日付をYYYYMM形式で返す。
     *
     * @return 西暦年月(yyyyMM)の日付文字列
     */
    public static String getYM1MonthAfter() {
        // December wraps to January of the next year, so a December clock gives next year's month
        // 01.
        int y = Integer.parseInt(getNow("yyyy"));
        int m = Integer.parseInt(getNow("MM"));
        m++;
        if (m > 12) {
            y++;
            m = 1;
        }
        String ret = String.valueOf(y * 100 + m);
        return ret;
    }

    /**
     * 渡された日より1ヶ月後を返す。
     *
     * @param yyyymm
     *            対象年月
     * @return 渡された日よりも1ヶ月後
     */
    public static String getYM1MonthAfter(int yyyymm) {

        // Everything after the fourth digit is the month, so yyyyMM is expected; 202412 gives
        // "202501".
        int y = Integer.parseInt(String.valueOf(yyyymm).substring(0, 4));
        int m = Integer.parseInt(String.valueOf(yyyymm).substring(4));
        m++;
        if (m > 12) {
            y++;
            m = 1;
        }
        String ret = String.valueOf(y * 100 + m);
        return ret;
    }

    /**
     * 1ヶ月前の日付をYYYYMM形式で返す。
     *
     * @return 西暦年月(yyyyMM)の日付文字列
     */
    public static String getYM1MonthBefore() {
        int y = Integer.parseInt(getNow("yyyy"));
        int m = Integer.parseInt(getNow("MM"));
        // January wraps to December of the previous year.
        m--;
        if (m < 1) {
            y--;
            m = 12;
        }
        String ret = String.valueOf(y * 100 + m);
        return ret;
    }

    /**
     * 渡された日より1ヶ月前を返す。
     *
     * @param yyyymm
     *            対象年月
     * @return 渡された日よりも1ヶ月前
     */
    public static String getYM1MonthBefore(int yyyymm) {

        // 202401 gives "202312"; the wrap happens only when the decremented month is exactly 0.
        int y = Integer.parseInt(String.valueOf(yyyymm).substring(0, 4));
        int m = Integer.parseInt(String.valueOf(yyyymm).substring(4));
        m--;
        if (m == 0) {
            y--;
            m = 12;
        }
        String ret = String.valueOf(y * 100 + m);
        return ret;
    }

    /**
     * 現在の年月(yyyyMM)を文字列で取得します。
     *
     * @return 現在の年月を文字列で返します。
     */
    public static String getYMNow() {
        return getNow("yyyyMM");
    }

    /**
     * 指定された年月の最初日に曜日番号(Sunday～Saturday)を取得します。
     *
     * @param year
     *            年
     * @param month
     *            月
     * @return 曜日番号(Sunday～Saturday)を取得します。
     */
    public static int getYoubi(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Sets the first of the month in the default zone and reads its weekday; March 2024 starts
        // on a Friday, so Calendar.FRIDAY (6) is returned.
        cal.set(year, month - 1, 1);
        Date date = cal.getTime();
        cal.setTime(date);
        int firstday = cal.get(Calendar.DAY_OF_WEEK);
        return firstday;
    }

    /**
     * 日付時刻に分を加算して yyyyMMddHHmm 形式で取得します。
     *
     * @param yyyymmdd
     *            yyyyMMdd
     * @param hhmm
     *            HHmm
     * @param num
     *            加算する分数
     * @return yyyyMMddHHmm形式の日付時刻を返します。
     */
    public static long getYYYYMMDDHHMMafterMM(int yyyymmdd, int hhmm, int num) {

        long day = 0;
        // A zero date or a zero num returns 0, not the unchanged timestamp.
        if (yyyymmdd == 0 || num == 0) {
            return day;
        }

        String str_day = String.valueOf(yyyymmdd);
        // hhmm goes through toStringTime, so the first two characters are hours and the next two
        // minutes; an out-of-range hhmm becomes 00:00.
        String str_time = toStringTime(hhmm);

        int yyyy = Integer.parseInt(str_day.substring(0, 4));
        int mm = Integer.parseInt(str_day.substring(4, 6));
        int dd = Integer.parseInt(str_day.substring(6, 8));

        int time_hh = Integer.parseInt(str_time.substring(0, 2));
        int time_mm = Integer.parseInt(str_time.substring(2, 4));

        Calendar cal1 = Calendar.getInstance();

        // Calendar.add carries across hours, days, months and years: 20241231 23:50 plus 20 gives
        // 202501010010. Seconds and milliseconds keep clock values but are never read back.
        cal1.set(yyyy, mm - 1, dd, time_hh, time_mm);

        // 分加算する
        cal1.add(Calendar.MINUTE, num);

        // 再び年・月・日を取得
        yyyy = cal1.get(Calendar.YEAR);
        mm = cal1.get(Calendar.MONTH) + 1;
        dd = cal1.get(Calendar.DATE);
        time_hh = cal1.get(Calendar.HOUR_OF_DAY);
        time_mm = cal1.get(Calendar.MINUTE);

        // The year is concatenated without padding and getStringDate pads the rest to two digits
        // each, so a four-digit year gives a twelve-digit value.
        str_day = yyyy + getStringDate(mm, dd, time_hh, time_mm);

        day = Long.parseLong(str_day);

        return day;
    }

    /**
     * 閏年かを判定します。
     *
     * @param year
     *            指定された年
     * @return 閏年の場合true
     */
    public static boolean isUruu(int year) {
        boolean ret = false;
        // 1900 passes the divisible-by-4 test but is divisible by 100 and not by 400, so it is
        // false; 2000 and 2024 are true.
        if (year % 4 == 0) {
            ret = true;
            if (year % 100 == 0) {
                ret = false;
                if (year % 400 == 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 閏日含み判定します。
     *
     * @param from
     *            開始日(yyyyMMdd)
     * @param to
     *            終了日(yyyyMMdd)
     * @return 開始日から終了日までに閏日(2月29日)が存在する場合true
     */
    public static boolean isUruuContains(int from, int to) {
        // Both bounds must be eight-digit numbers; any other length returns false.
        if (String.valueOf(from).length() != 8
                || String.valueOf(to).length() != 8) {
            return false;
        }
        int from_year = StringUtil.toInt(String.valueOf(from).substring(0, 4));
        int to_year = StringUtil.toInt(String.valueOf(to).substring(0, 4));

        // For each year from from_year to to_year, a leap year's February 29 is built as yyyy0229
        // and tested against the inclusive range. 20240101-20240301 gives true, while
        // 20240301-20250301 gives false, because 20240229 is before from and 2025 isn't a leap
        // year. If from_year is after to_year the loop doesn't run and the result is false.
        for (int i = from_year; i <= to_year; i++) {
            if (isUruu(i) //
                    && from <= i * 10000 + 229 //
                    && i * 10000 + 229 <= to) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定日付の年が閏年かを判定します。
     *
     * @param date
     *            yyyyMMdd
     * @return 閏年の場合true
     */
    public static boolean isUruuYMD(int date) {
        // YYYYMMDDの形式だとしてチェック
        if (String.valueOf(date).length() < 4) {
            return false;
        }

        // Only the first four digits are read, so 20240305 and 202403 both test 2024.
        int year = StringUtil.toInt(String.valueOf(date).substring(0, 4));
        return isUruu(year);
    }

    /**
     * 時刻 を <b>HH:mm:ss</b> の形式にします。
     *
     * @param time
     *            "HHmmss" 例：101511(10:15:11)<br>
     *            "Hmmss" 例：91511(09:15:11)<br>
     *            "mmss" 例：2015(00:20:15)<br>
     *            "mss" 例：215(00:02:15)<br>
     *            "ss" 例：15(00:00:15)<br>
     *            "s" 例：5(00:00:05)<br>
     *            "HH:mm" 例：10:15(10:15:00)<br>
     *            "HH:mm:ss" 例：10:15:11(10:15:11)<br>
     * @param sepalater
     *            時刻の区切り文字を指定します。 指定しない場合、区切り文字なしの形式のみ指定できます。
     * @return <b>sepalater</b> に何も指定しない場合、"HHmmss"の形式の文字列を返します。
     *         指定した場合は、"HH:mm:ss"の形式の文字列を返します。なお、指定に規約外のものが存在する場合はnullを返します。
     */
    public static String toHMS(String time, String sepalater) {
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Empty or "0" input is answered at once with three "00" fields joined by sepalater, and
        // skips validation.
        if (StringUtil.isEmpty(time) || "0".equals(time.trim())) {
            return new StringBuilder().append("00").append(sepalater)
                    .append("00").append(sepalater).append("00").toString();
        }

        String timeLocal = new String(time.trim()); // 指定された時刻を処理用に複製

        try {
            // 区切り文字の数を取得
            int sepalaterCount = 0;
            // Separators are counted by repeatedly cutting the trimmed copy after each occurrence.
            // An empty sepalater leaves the count at 0, so only compact digit forms are accepted.
            if (StringUtil.isNotEmpty(sepalater)) {
                // sepalaterを除いたtimeLocalの作成
                int index = timeLocal.indexOf(sepalater);
                while (index > -1 && index < timeLocal.length()) {
                    timeLocal = timeLocal.substring(index + 1);
                    index = timeLocal.indexOf(sepalater);
                    sepalaterCount++;
                }
            }

            // Parsing below works on the original text, so the count only selects the case.
            timeLocal = new String(time);
            if (sepalaterCount > 2) {
                return null;
            }

            // With no separator the layout is chosen by length: "91511" is read as 9, 15, 11 and
            // "215" as 0, 2, 15. Lengths above 6 return null.
            switch (sepalaterCount) {
                case 0:
                    int length = timeLocal.length();
                    if (length == 1 || length == 2) { // 秒のみ
                        hour = 0;
                        minute = 0;
                        second = Integer.parseInt(timeLocal);
                    } else if (length == 3) { // mss
                        hour = 0;
                        minute = Integer.parseInt(timeLocal.substring(0, 1));
                        second = Integer.parseInt(timeLocal.substring(1));
                    } else if (length == 4) { // mmss
                        hour = 0;
                        minute = Integer.parseInt(timeLocal.substring(0, 2));
                        second = Integer.parseInt(timeLocal.substring(2));
                    } else if (length == 5) { // Hmmss
                        hour = Integer.parseInt(timeLocal.substring(0, 1));
                        minute = Integer.parseInt(timeLocal.substring(1, 3));
                        second = Integer.parseInt(timeLocal.substring(3));
                    } else if (length == 6) { // HHmmss
                        hour = Integer.parseInt(timeLocal.substring(0, 2));
                        minute = Integer.parseInt(timeLocal.substring(2, 4));
                        second = Integer.parseInt(timeLocal.substring(4));
                    } else { // その他
                        return null;
                    }
                    break;
                case 1:
                    // sepalaterで分割
                    String[] hm = StringUtil.split(timeLocal, sepalater);
                    // With one separator the text must be exactly hour and minute, and seconds
                    // default to 0, so "10:15" becomes 10:15:00.
                    if (hm.length != 2) { // HH:mm
                        return null;
                    }
                    hour = Integer.parseInt(hm[0]);
                    minute = Integer.parseInt(hm[1]);
                    second = 0;
                    break;
                case 2:
                    // sepalaterで分割
                    hm = StringUtil.split(timeLocal, sepalater);
                    hour = Integer.parseInt(hm[0]);
                    minute = Integer.parseInt(hm[1]);
                    second = Integer.parseInt(hm[2]);
                    break;
                default:
                    break;
            }

            // checkTime with over24 false rejects hours of 24 or more, minutes or seconds over 59,
            // and anything a lenient Calendar would roll over.
            if (!checkTime(hour, minute, second, false)) {
                return null;
            }

            // The checked values are rendered through Calendar and SimpleDateFormat so that every
            // field is zero-padded. With sepalater ":" the pattern is HH:mm:ss; with "" it is
            // HHmmss, so "91511" gives "091511".
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                    hour, minute, second);

            timeLocal = format(calendar.getTime(),
                    "HH" + sepalater + "mm" + sepalater + "ss");

            return timeLocal;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 時刻 を <b>HH:mm</b> の形式にします。
     *
     * @param time
     *            "HHmm" 例：1015(10:15)<br>
     *            "Hmm" 例：915(09:15)<br>
     *            "mm" 例：15(00:15)<br>
     *            "m" 例：5(00:05)<br>
     *            "HH:mm" 例：20:15<br>
     *            "HH:m" 例：15:5(15:05)<br>
     *            "H:m" 例：2:4(02:04)<br>
     * @param sepalater
     *            時刻の区切り文字を指定します。 指定しない場合、区切り文字なしの形式のみ指定できます。
     * @param over24
     *            24時以上入力可能にしたい場合はtrue。一般的な時刻で良い場合はfalse
     * @return <b>sepalater</b> に何も指定しない場合、"HHmm"の形式の文字列を返します。
     *         指定した場合は、"HH:mm"の形式の文字列を返します。なお、指定に規約外のものが存在する場合はnullを返します。
     */
    public static String toHM(String time, String sepalater,
            boolean over24) {
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Empty or "0" returns "00" + sepalater + "00" without validation.
        if (StringUtil.isEmpty(time) || "0".equals(time.trim())) {
            return new StringBuilder().append("00").append(sepalater)
                    .append("00").toString();
        }

        String timeLocal = new String(time.trim()); // 指定された時刻を処理用に複製

        try {
            // 区切り文字の数を取得
            int sepalaterCount = 0;
            // Separators are counted as in toHMS; more than one returns null.
            if (StringUtil.isNotEmpty(sepalater)) {
                // sepalaterを除いたtimeLocalの作成
                int index = timeLocal.indexOf(sepalater);
                while (index > -1 && index < timeLocal.length()) {
                    timeLocal = timeLocal.substring(index + 1);
                    index = timeLocal.indexOf(sepalater);
                    sepalaterCount++;
                }
            }
            timeLocal = new String(time);

            if (sepalaterCount > 1) {
                return null;
            }

            switch (sepalaterCount) {
                case 0:
                    int length = timeLocal.length();
                    // With no separator, "5" is 00:05, "915" is 09:15 and "1015" is 10:15; any
                    // other length returns null.
                    if (length == 1 || length == 2) {
                        // mm
                        minute = Integer.parseInt(timeLocal);
                    } else if (length == 3) {
                        // Hmm
                        hour = Integer.parseInt(timeLocal.substring(0, 1));
                        minute = Integer.parseInt(timeLocal.substring(1));
                    } else if (length == 4) {
                        // HHmm
                        hour = Integer.parseInt(timeLocal.substring(0, 2));
                        minute = Integer.parseInt(timeLocal.substring(2));
                    } else {
                        return null;
                    }
                    break;
                case 1:
                    String[] hm = StringUtil.split(timeLocal, sepalater);
                    if (hm.length != 2) {
                        return null;
                    }
                    hour = Integer.parseInt(hm[0]);
                    minute = Integer.parseInt(hm[1]);
                    break;
                default:
                    break;
            }

            // second stays 0 in this method, and over24 is passed on, so it alone decides the hour
            // limit.
            if (!checkTime(hour, minute, second, over24)) {
                return null;
            }

            // With over24 the Calendar step is skipped and DecimalFormat "00" pads the raw values.
            // "2530" with sepalater ":" therefore gives "25:30", while the same input without
            // over24 returns null.
            if (over24) {
                DecimalFormat format = new DecimalFormat("00");
                return new StringBuilder(format.format(hour)).append(sepalater)
                        .append(format.format(minute)).toString();
            }

            // Otherwise the time is formatted through Calendar, which pads both fields to two
            // digits.
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                    hour, minute, second);

            timeLocal = format(calendar.getTime(),
                    "HH" + sepalater + "mm");

            return timeLocal;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 日付 を <b>yyyy/MM/dd</b> の形式にします。 <br>
     * ex.<br>
     * "20041001"→"2004/10/01"<br>
     * "0401"→"(当年)/04/01"<br>
     * "2/3"→"(当年)/02/03"<br>
     * etc.<br>
     *
     * @param date
     *            "yyyyMMdd" 例：20050119<br>
     *            "MMdd" 例：0405(当年/04/05)<br>
     *            "M/d" 例：4/9<br>
     *            "yyyy-M-d" 例：2005-3-10<br>
     * @param sepalater
     *            date に指定の区切り文字を指定します。 区切り文字を指定しない場合、区切り文字なしの形式のみ指定できます。
     * @return <b>sepalater</b> に何も指定しない場合、"yyyyMMdd"の形式の文字列を返します。
     *         指定した場合は、"yyyy/MM/dd"の形式の文字列を返します。 なお、指定に規約外のものが存在する場合はnullを返します。
     */
    public static String toYMD(String date, String sepalater) {

        int year = 0;
        int month = 0;
        int day = 0;

        // Unlike toHMS and toHM, empty or "0" input returns null here.
        if (StringUtil.isEmpty(date) || "0".equals(date.trim())) {
            return null;
        }

        String dateLocal = new String(date.trim()); // 指定された日付を処理用に複製

        // 区切り文字の数を取得
        int sepalaterCount = 0;
        if (StringUtil.isNotEmpty(sepalater)) {
            // sepalaterを除いたdateLocalの作成
            int index = dateLocal.indexOf(sepalater);
            while (index > -1 && index < dateLocal.length()) {
                dateLocal = dateLocal.substring(index + 1);
                index = dateLocal.indexOf(sepalater);
                sepalaterCount++;
            }
        }

        dateLocal = new String(date);
        // Three separators pass this check but fall to the default case, leaving year 0, which
        // checkDate rejects.
        if (sepalaterCount > 3) {
            return null;
        }

        switch (sepalaterCount) {
            case 0:
                int length = dateLocal.length();
                if (length == 8) { // yyyyMMdd
                    year = StringUtil.toInt(dateLocal.substring(0, 4));
                    month = StringUtil.toInt(dateLocal.substring(4, 6));
                    day = StringUtil.toInt(dateLocal.substring(6));
                } else if (length == 4) { // MMdd
                    // Four digits are read as MMdd of the current year, so "0401" becomes April 1
                    // of this year.
                    year = StringUtil.toInt(getNow("yyyy"));
                    month = StringUtil.toInt(dateLocal.substring(0, 2));
                    day = StringUtil.toInt(dateLocal.substring(2));
                } else { // その他
                    return null;
                }
                break;
            case 1:
                // One separator means month and day of the current year, so "2/3" with "/" gives
                // this year's 02/03.
                year = StringUtil.toInt(getNow("yyyy"));
                String[] md = StringUtil.split(dateLocal, sepalater);
                if (md.length != 2) { // M/d
                    return null;
                }
                month = StringUtil.toInt(md[0]);
                day = StringUtil.toInt(md[1]);
                break;
            case 2:
                // Two separators mean year, month and day in that order, e.g. "2005-3-10" with
                // "-".
                String[] ymd = StringUtil.split(dateLocal, sepalater);
                if (ymd.length != 3) { // yyyy-M-d
                    return null;
                }
                year = StringUtil.toInt(ymd[0]);
                month = StringUtil.toInt(ymd[1]);
                day = StringUtil.toInt(ymd[2]);
                break;
            default:
                break;
        }

        // checkDate rejects zero fields and impossible dates such as February 30.
        if (!checkDate(year, month, day)) {
            return null;
        }

        // Formatting through Calendar pads month and day and joins them with sepalater, so
        // "2005-3-10" with "-" returns "2005-03-10"; an empty sepalater gives yyyyMMdd.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        dateLocal = format(calendar.getTime(), "yyyy" + sepalater + "MM"
                + sepalater + "dd");

        return dateLocal;
    }

    /**
     * 年月 を <b>yyyy/MM</b> の形式にします。 <br>
     * ex.<br>
     * "200404"→"2004/04"<br>
     * "6"→"(当年)/06"<br>
     * etc.<br>
     *
     * @param date
     *            "yyyyMM" 例：200405<br>
     *            "MM" 例：05(当年の5月)<br>
     *            "M" 例：5(当年の5月)<br>
     *            "yyyy-M" 例：2005-5<br>
     * @param sepalater
     *            区切り文字を指定します。
     * @return <b>sepalater</b> に空文字を指定した場合、"yyyyMM"の形式の文字列を返します。
     *         それ以外の場合は、"yyyy/MM"の形式の文字列を返します。なお、指定に規約外のものが存在する場合はnullを返します。
     */
    public static String toYM(String date, String sepalater) {
        int year = 0;
        int month = 0;

        // Like toYMD, empty or "0" input returns null.
        if (StringUtil.isEmpty(date) || "0".equals(date.trim())) {
            return null;
        }

        String dateLocal = new String(date.trim()); // 指定された日付を処理用に複製

        // 区切り文字の数を取得
        int sepalaterCount = 0;
        // sepalaterを除いたdateLocalの作成 (空の区切り文字は数えない)
        int index = sepalater.isEmpty() ? -1 : dateLocal.indexOf(sepalater);
        while (index > -1 && index < dateLocal.length()) {
            dateLocal = dateLocal.substring(index + 1);
            index = dateLocal.indexOf(sepalater);
            sepalaterCount++;
        }

        dateLocal = new String(date);
        // Two separators pass this check but fall to the default case, leaving year and month 0
        // for checkDate to reject.
        if (sepalaterCount > 2) {
            return null;
        }

        switch (sepalaterCount) {
            case 0:
                int length = dateLocal.length();
                // With no separator, six digits are yyyyMM, while one or two digits are a month of
                // the current year, so "6" gives this year's June.
                if (length == 6) { // yyyyMM
                    year = StringUtil.toInt(dateLocal.substring(0, 4));
                    month = StringUtil.toInt(dateLocal.substring(4));
                } else if (length == 2) { // MM
                    year = StringUtil.toInt(getNow("yyyy"));
                    month = StringUtil.toInt(dateLocal);
                } else if (length == 1) { // M
                    year = StringUtil.toInt(getNow("yyyy"));
                    month = StringUtil.toInt(dateLocal);
                } else { // その他
                    return null;
                }
                break;
            case 1:
                // One separator means year then month, e.g. "2005-5" with "-".
                String[] m = StringUtil.split(dateLocal, sepalater);
                if (m.length != 2) { // yyyy-M
                    return null;
                }
                year = StringUtil.toInt(m[0]);
                month = StringUtil.toInt(m[1]);
                break;
            default:
                break;
        }

        // Validating with day 1 checks only the year and month.
        if (!checkDate(year, month, 1)) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Calendar formatting makes the month two digits, so "2005-5" with "-" returns "2005-05".
        dateLocal = format(calendar.getTime(), "yyyy" + sepalater + "MM");

        return dateLocal;
    }

    /**
     * from から to までの日数を調べます。
     *
     * @param from
     *            開始日 yyyyMMdd
     * @param to
     *            終了日 yyyyMMdd
     * @return 開始日ー終了日の日数、from==toなら0が返る
     */
    public static int days(long from, long to) {
        // The result is signed: the arguments are swapped when from is later, and the sign is
        // restored at the end.
        int r = 0;

        boolean minus = false;
        if (from > to) {
            long swap = from;
            from = to;
            to = swap;
            minus = true;
        }

        // Both arguments are split arithmetically as yyyyMMdd, with no validation.
        int y1 = (int) (from / 10000);
        int m1 = (int) ((from - y1 * 10000) / 100);
        int d1 = (int) (from % 100);
        int y2 = (int) (to / 10000);
        int m2 = (int) ((to - y2 * 10000) / 100);
        int d2 = (int) (to % 100);

        if (y1 == y2 && m1 == m2) {
            r = d2 - d1;
        } else {
            // Across months, the full length of each month from from's month up to, but not
            // including, to's month is added, then the day difference is applied. 20240130 to
            // 20240302 adds 31 and 29 to get 60, and 60 + 2 - 30 = 32.
            if (y2 > y1 || y2 == y1 && m2 > m1) {
                do {
                    // 月の日数を足し込む
                    r += getLastDay(y1, m1);
                    // 月を更新
                    m1++;
                    if (m1 > 12) {
                        m1 = 1;
                        y1++;
                    }

                } while (!(y1 == y2 && m1 == m2));

                // 日数合計 ＋ 日付差分
                r = r + d2 - d1;
            }
        }

        if (minus) {
            r = 0 - r;
        }

        return r;
    }

    /**
     * <b>yyyyMMdd</b> 形式の2つの日付を比較します。
     *
     * @param date1
     *            日付 1
     * @param date2
     *            日付 2
     * @return date1 が date2 より後のときは1、
     *         同じときは0、
     *         前のときは-1、
     *         または引数が日付形式でないときは2を返します。
     */
    public static int compareDays(String date1, String date2) {

        // Non-numeric text reads as 0 and fails the date check, giving 2. A valid pair is compared
        // as plain yyyyMMdd integers, which orders dates correctly.
        int intDate1 = StringUtil.toInt(date1);
        int intDate2 = StringUtil.toInt(date2);

        if (checkDate(String.valueOf(intDate1)) && checkDate(String.valueOf(intDate2))) {
            if (intDate1 > intDate2) {
                return 1;
            } else if (intDate1 == intDate2) {
                return 0;
            } else if (intDate1 < intDate2) {
                return -1;
            } else {
                return 2;
            }
        } else {
            return 2;
        }

    }

    /**
     * 日付けが正しい年月日であるかをチェックします。
     *
     * @param date
     *            日付け：yyyyMMdd
     * @return 正しい時True、間違っている時False
     */
    public static boolean checkDate(String date) {
        int year;
        int month;
        int day;

        // Eight characters are split as yyyy, MM and dd and passed to checkDate(int, int, int).
        // Lengths other than 7 or 8 give false, and non-digit text throws NumberFormatException.
        if (date.length() == 8) {
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(4, 6));
            day = Integer.parseInt(date.substring(6));

            return checkDate(year, month, day);
        } else if (date.length() == 7) {
            year = Integer.parseInt(date.substring(0, 3));
            month = Integer.parseInt(date.substring(4, 5));
            day = Integer.parseInt(date.substring(6, 7));

            return checkDate(year, month, day);
        } else {
            return false;
        }
    }

    /**
     * 開始日時と終了日時から日付時間範囲の文字列を取得します。
     *
     * @param s_dt
     *            開始日付
     * @param s_tm
     *            開始時刻
     * @param e_dt
     *            終了日付
     * @param e_tm
     *            終了時刻
     * @return 日付時間範囲の文字列を返します。
     */
    public static String getDtTmFromTo(BigDecimal s_dt, //
            BigDecimal s_tm, //
            BigDecimal e_dt, //
            BigDecimal e_tm) {

        // Each end is formatted by getDtAndTm, which yields "" when its date can't be formatted.
        String start_dt = getDtAndTm(s_dt, s_tm);
        String end_dt = getDtAndTm(e_dt, e_tm);

        // "" is returned only when both ends are empty; if just one end is empty, the range text
        // still contains the separator with that side blank.
        if (StringUtil.isEmpty(start_dt) && StringUtil.isEmpty(end_dt)) {
            return "";
        } else {
            // SPACE2 puts two spaces on each side of the range character, between the formatted
            // start and end texts.
            return start_dt + SPACE2 + "\uFF5E" + SPACE2 + end_dt;
        }
    }

    /**
     * 日付及び時刻を指定して日付時間形式より取得します。
     *
     * @param dt
     *            日付
     * @param tm
     *            時刻
     * @return 日付時間形式より取得を返します。
     */
    public static String getDtAndTm(BigDecimal dt, BigDecimal tm) {
        // The date comes from getDateFormat, so its month and day are not zero-padded.
        String start_dt = DateUtil.getDateFormat(dt);
        String start_tm = DateUtil.getTimeFormat(tm);

        if (StringUtil.isEmpty(start_dt)) {
            return "";
        } else {
            // A five-character time such as "09:05" loses its leading zero, giving "2024/3/5
            // 9:05". An empty time still leaves the two spaces after the date.
            if (start_tm.length() == 5 && start_tm.startsWith("0")) {
                start_tm = start_tm.substring(1, start_tm.length());
            }

            return start_dt + SPACE2 + start_tm;
        }
    }

    /**
     * システムの日付及び時間より日付時間形式をフォーマット取得します。
     *
     * @return システムの日付及び時間よりフォーマットした日付時間形式を返します。
     */
    public static String getSysDtTmFormat() {

        // Unlike getDtAndTm, the time keeps its leading zero, e.g. "2024/3/5  09:05". Date and
        // time come from two separate clock reads.
        String sytDt = getDateNowFormat();

        String sytTm = getTimeNowFormat();

        return sytDt + SPACE2 + sytTm;
    }

    /**
     * GMTタイムを計算します。
     *
     * @param timeDif
     *            日本時間との時差
     * @return "GMT +09:00" 形式の文字列を返します。
     */
    public static String getGMTTimeDif(BigDecimal timeDif) {
        // Any exception, including one from a null timeDif, is swallowed, and whatever rtnStr held
        // at that point is returned; that is "" if the failure comes before the prefix is set.
        String rtnStr = "";
        try {
            // 日本(+9)を基準にした時差のため、GMTとの時差に変換する
            timeDif = timeDif.add(new BigDecimal(9));

            // The sign is taken after the shift to GMT: -9 becomes 0 and gets "+", while -14.5
            // becomes -5.5 and gets "-".
            boolean minus = false;
            if (timeDif.compareTo(new BigDecimal(0)) < 0) {
                minus = true;
            }

            timeDif = timeDif.abs();
            // The whole hours are the truncated absolute value, and the remainder becomes minutes:
            // 5.5 gives 5 hours and 0.5 × 60 = 30 minutes, so the result is "GMT -05:30".
            BigDecimal hour = timeDif.setScale(0, BigDecimal.ROUND_DOWN);
            rtnStr = "GMT ";
            BigDecimal min = timeDif.subtract(hour);
            min = min.multiply(new BigDecimal(60));
            if (minus) {
                rtnStr += "-";
            } else {
                rtnStr += "+";
            }

            String str = hour.toString();

            // Only single-digit hours are padded, so 10 hours appear as "10".
            if (str.length() == 1) {
                rtnStr += "0";
            }
            rtnStr += str + ":";

            // Minutes are truncated to an integer before padding, e.g. 0.75 hours gives 45.
            min = min.setScale(0, BigDecimal.ROUND_DOWN);
            str = min.toString();
            if (str.length() < 2) {
                rtnStr += "0";
            }
            rtnStr += str;

        } catch (Exception e) {
        }

        return rtnStr;
    }

    /**
     * パラメータで渡された日付が土日、祝日、または振替休日であるかどうかを判定する。
     * 対応暦は1948年7月20日以降。
     *
     * @param prmDate
     *            YYYYMMDD 形式の日付
     * @return 土日、祝日、または振替休日の場合true
     */
    public static boolean checkHoliday(BigDecimal prmDate) {

        String HolidayName;
        String HolidayName_ret = "";

        // パラメータで渡された年月日に基づき
        // Calendarクラスのインスタンスを生成
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        // toYMD both validates the number and produces the yyyy/MM/dd text the formatter expects,
        // so the parsed date is midnight in the default zone.
        Calendar MyDate = Calendar.getInstance();
        String ymd = toYMD(prmDate.toString(), "/");
        if (ymd == null) {
            return false;
        }
        try {
            // An unparseable date makes the method return false.
            MyDate.setTime(formatter.parse(ymd));
        } catch (ParseException e) {
            return false;
        }

        // 祝日であるかどうかを判定する
        HolidayName = DateUtil.prvHolidayChk(MyDate);

        // パラメータが土日判定
        String weekend = DateUtil.getDayofDate(prmDate.intValue());
        // Saturday and Sunday return true without consulting the holiday name. getDayofDate needs
        // the argument as an eight-digit int.
        if (weekend.equals("土") || weekend.equals("日")) {
            // 土日は休日とする
            return true;
        } else {
            if (HolidayName != "") {
                HolidayName_ret = HolidayName;
            } else if (MyDate.get(Calendar.DAY_OF_WEEK) == 2) {
                // 月曜日の場合、前日が祝日かを判定
                if (DateUtil.cstImplementHoliday.before(MyDate)
                        || DateUtil.cstImplementHoliday.equals(
                                MyDate)) {
                    // Substitute holidays count only on or after cstImplementHoliday, 1973-04-12:
                    // a Monday whose previous day had a holiday name is reported as a substitute
                    // holiday.
                    Calendar YesterDay = (Calendar) MyDate.clone(); // 処理用カレンダーにコピー
                    YesterDay.add(Calendar.DAY_OF_MONTH, -1); // 一日引く

                    HolidayName = DateUtil.prvHolidayChk(YesterDay);
                    if (HolidayName != "") {
                        HolidayName_ret = "振替休日"; // 前日が祝日だったので振替休日とする
                    } else {
                        HolidayName_ret = ""; // 前日も祝日でなかったので、ここは平日
                    }
                } else {
                    HolidayName_ret = ""; // 振替休日施行前のため、ここは平日
                }
            } else {
                HolidayName_ret = ""; // 祝日でも何でもなかったのでここは平日
            }
        }

        // Any non-empty name, whether a named holiday or the substitute marker, gives true.
        if (StringUtil.isNotEmpty(HolidayName_ret)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 祝日判定処理。(振替休日は判断していないので、ここはあくまで「祝日」のみの判定)
     * パラメータで渡された日付(Calendarクラスのインスタンス)が祝日であるかどうかを判定する。
     * 祝日の場合、対応祝日名を返し、平日の場合ブランクとする。
     *
     * @param MyDate
     *            判定する日のカレンダークラスのインスタンス
     * @return 祝日の場合は祝日名、それ以外は空文字
     */
    private static String prvHolidayChk(Calendar MyDate) {

        int MyYear, MyMonth, MyDay;

        // 判定用の日時を取得
        MyYear = MyDate.get(Calendar.YEAR);
        MyMonth = MyDate.get(Calendar.MONTH) + 1; // 1月を0として計算されているため
        MyDay = MyDate.get(Calendar.DAY_OF_MONTH);

        // 1948年7月20日以前の場合
        if (MyDate.before(DateUtil.cstImplementTheLawOfHoliday)) {
            // Nothing before the law's start constant counts as a holiday. before compares
            // instants, so the constant's midnight matters.
            return "";
        }

        // 月ごとに判断
        String Result = "";
        // Each month has its own rules. The Nth-weekday rules compute the week as ((day - 1) / 7)
        // + 1, so days 8-14 are week 2 and days 15-21 week 3, and pair it with DAY_OF_WEEK 2,
        // which is Calendar.MONDAY. Example: January 8, 2024 is a Monday in week 2, so it is 成人の日.
        switch (MyMonth) {
            case 1:
                if (MyDay == 1) {
                    Result = "元日";
                } else if (MyYear >= 2000) { // 2000年以降、1月の第2月曜日は成人の日
                    int NumberOfWeek = ((MyDay - 1) / 7) + 1; // 第何週になってるか
                    if ((NumberOfWeek == 2) && (MyDate.get(Calendar.DAY_OF_WEEK) == 2)) {
                        Result = "成人の日";
                    }
                } else if (MyDay == 15) { // 1999年以前は、成人の日は1月15日
                    Result = "成人の日";
                }
                break;
            case 2:
                if (MyDay == 11) { // 1967年以後
                    if (MyYear >= 1967) {
                        Result = "建国記念の日";
                    }
                } else if (MyDate.equals(DateUtil.cstShowaTaiso)) {
                    // The one-off dates match only through Calendar.equals with the constants,
                    // which compares the instant and the calendar settings, so the argument must
                    // be midnight in the default zone, as checkHoliday produces.
                    Result = "昭和天皇の大喪の礼";
                } else if (MyDay == 23 && MyYear >= 2020) { // 2020年以後
                    Result = "天皇誕生日";
                }
                break;
            case 3:
                // prvDayOfSpringEquinox returns 99 outside 1948-2150, so no March day matches in
                // those years.
                if (MyDay == DateUtil.prvDayOfSpringEquinox(MyYear)) {
                    Result = "春分の日";
                }
                break;
            case 4:
                if (MyDay == 29) { // 1989年以後
                    if (MyYear >= 1989) {
                        Result = "みどりの日";
                    } else {
                        Result = "昭和の日";
                    }
                } else if (MyDate.equals(DateUtil.cstAkihitoKekkon)) {
                    Result = "皇太子明仁親王の結婚の儀";
                }
                break;
            case 5:
                if (MyDay == 3) {
                    Result = "憲法記念日";
                } else if (MyDay == 4) { // 1986年以後、日曜・月曜以外の場合
                    // DAY_OF_WEEK > 2 excludes Sunday (1) and Monday (2), so from 1986 May 4 is
                    // named only when it falls from Tuesday to Saturday.
                    if (MyDate.get(Calendar.DAY_OF_WEEK) > 2 && MyYear >= 1986) {
                        Result = "みどりの日";
                    }
                } else if (MyDay == 5) {
                    Result = "子供の日";
                } else if (MyDay == 6) { // 4日が日曜日の場合は振替休日
                    // The yyyyMMdd number built here minus 2 is May 4 of the same year, e.g.
                    // 20240506 - 2 = 20240504, and getDayofDate looks up its weekday.
                    String mm = StringUtil.adjustByteFigure(Integer.toString(
                            MyMonth), 2, "0", true);
                    String dd = StringUtil.adjustByteFigure(Integer.toString(
                            MyDay), 2, "0", true);
                    String day = Integer.toString(MyYear) + mm + dd;
                    String date = getDayofDate(StringUtil.toInt(day) - 2);

                    if (date.equals("日")) {
                        Result = "振替休日";
                    }
                }
                break;
            case 6:
                if (MyDate.equals(DateUtil.cstNorihitoKekkon)) {
                    Result = "皇太子徳仁親王の結婚の儀";
                }
                break;
            case 7:
                if (MyYear >= 2003) { // 2003年以降、7月の第3月曜日は海の日
                    int NumberOfWeek = ((MyDay - 1) / 7) + 1; // 第何週になってるか
                    if ((NumberOfWeek == 3) && (MyDate.get(Calendar.DAY_OF_WEEK) == 2)) {
                        Result = "海の日";
                    }
                } else if ((MyYear >= 1996) && (MyDay == 20)) { // 1996年から2002年までは7月20日
                    Result = "海の日";
                }
                break;
            case 9:
                int MyAutumnEquinox; // 秋分の日

                // The equinox day is computed once and reused by the rule below that needs the day
                // before it.
                MyAutumnEquinox = DateUtil.prvDayOfAutumnEquinox(MyYear);

                if (MyDay == MyAutumnEquinox) {
                    Result = "秋分の日";
                } else if (MyYear >= 2003) {
                    // 2003年以降、9月の第3月曜日は敬老の日。敬老の日と秋分の日に挟まれた火曜日は国民の休日
                    int NumberOfWeek1 = ((MyDay - 1) / 7) + 1;
                    if ((NumberOfWeek1 == 3) && (MyDate.get(Calendar.DAY_OF_WEEK) == 2)) {
                        Result = "敬老の日";
                    } else if (MyDate.get(Calendar.DAY_OF_WEEK) == 3 && MyDay == MyAutumnEquinox - 1) {
                        // DAY_OF_WEEK 3 is Tuesday: if the equinox is the 23rd, the 22nd is
                        // reported only when it is a Tuesday.
                        Result = "国民の休日";
                    }
                } else if ((MyYear >= 1966) && (MyDay == 15)) { // 1966年から2002年までは9月15日
                    Result = "敬老の日";
                }
                break;
            case 10:
                if (MyYear >= 2000) { // 2000年以降、10月の第2月曜日は体育の日
                    int NumberOfWeek = ((MyDay - 1) / 7) + 1; // 第何週になってるか
                    if ((NumberOfWeek == 2) && (MyDate.get(Calendar.DAY_OF_WEEK) == 2)) {
                        Result = "体育の日";
                    }
                } else if ((MyYear >= 1966) && (MyDay == 10)) {
                    Result = "体育の日";
                }
                break;
            case 11:
                if (MyDay == 3) {
                    Result = "文化の日";
                } else if (MyDay == 23) {
                    Result = "勤労感謝の日";
                } else if (MyDate.equals(DateUtil.cstSokuireiseiden)) {
                    Result = "即位礼正殿の儀";
                }
                break;
            case 12:
                if (MyDay == 23 && MyYear >= 1989 && MyYear <= 2018) { // 1989年から2018年まで
                    Result = "天皇誕生日";
                }
                break;
            default:
                Result = "";
                break;
        }

        return Result;
    }

    /**
     * 春分の日の日付を返す。
     * 1947年以前、または2151年以降の場合は 99 を返す。
     *
     * @param MyYear
     *            対象の年（西暦4桁）
     * @return 3月の春分日
     */
    private static int prvDayOfSpringEquinox(int MyYear) {

        int SpringEquinox_ret;

        // Each branch truncates with an int cast, and (MyYear - 1983) / 4 and (MyYear - 1980) / 4
        // are integer divisions. For 2024: 20.8431 + 0.242194 × 44 - 11 = 20.4996, giving 20. For
        // 1979: 20.8357 - 0.242194 + 1 = 21.5935, giving 21.
        if (MyYear <= 1947) {
            SpringEquinox_ret = 99;
        } else if (MyYear <= 1979) {
            SpringEquinox_ret = (int) (20.8357 + 0.242194 * (MyYear - 1980) - ((MyYear - 1983) / 4));
        } else if (MyYear <= 2099) {
            SpringEquinox_ret = (int) (20.8431 + 0.242194 * (MyYear - 1980) - ((MyYear - 1980) / 4));
        } else if (MyYear <= 2150) {
            SpringEquinox_ret = (int) (21.851 + 0.242194 * (MyYear - 1980) - ((MyYear - 1980) / 4));
        } else {
            SpringEquinox_ret = 99;
        }

        return SpringEquinox_ret;

    }

    /**
     * 秋分の日の日付を返す。
     * 1947年以前、または2151年以降の場合は 99 を返す。
     *
     * @param MyYear
     *            対象の年（西暦4桁）
     * @return 9月の秋分日
     */
    private static int prvDayOfAutumnEquinox(int MyYear) {
        int AutumnEquinox_ret;

        // Built like the spring helper. For 2024: 23.2488 + 10.6565 - 11 = 22.9053, giving 22.
        // Outside 1948-2150 it returns 99, which no September day can equal.
        if (MyYear <= 1947) {
            AutumnEquinox_ret = 99;
        } else if (MyYear <= 1979) {
            AutumnEquinox_ret = (int) (23.2588 + 0.242194 * (MyYear - 1980) - ((MyYear - 1983) / 4));
        } else if (MyYear <= 2099) {
            AutumnEquinox_ret = (int) (23.2488 + 0.242194 * (MyYear - 1980) - ((MyYear - 1980) / 4));
        } else if (MyYear <= 2150) {
            AutumnEquinox_ret = (int) (24.2488 + 0.242194 * (MyYear - 1980) - ((MyYear - 1980) / 4));
        } else {
            AutumnEquinox_ret = 99;
        }

        return AutumnEquinox_ret;
    }

    /**
     * from-toが何ヶ月か検索します。
     *
     * @param from
     *            開始日(yyyyMMdd)
     * @param to
     *            終了日(yyyyMMdd)
     * @return 開始日-終了日の月数、同じ月なら0、from が to より後または不正な日付なら-1を返す
     */
    public static int months(int from, int to) {
        // 検証
        if (DateUtil.toYMD(from + "", "/") == null
                || DateUtil.toYMD(to + "", "/") == null) {
            // toYMD with "/" serves only as a validator, and any value it rejects gives -1.
            return -1;
        }

        // 日付作成(月初日に揃える)
        Calendar fromc = Calendar.getInstance();
        // getDate builds each instant, and setting DATE to 1 aligns both ends to the first of
        // their months, so the day parts don't affect the count.
        fromc.setTime(DateUtil.getDate(from, 0));
        fromc.set(Calendar.DATE, 1);

        Calendar toc = Calendar.getInstance();
        toc.setTime(DateUtil.getDate(to, 0));
        toc.set(Calendar.DATE, 1);

        if (fromc.compareTo(toc) == 0) {
            return 0;
        } else if (fromc.after(toc)) {
            return -1;
        } else {
            // Counts the single-month steps needed to bring from's month up to to's month, so
            // 20240115 to 20240310 gives 2.
            int count = 0;
            while (fromc.compareTo(toc) < 0) {
                count++;
                fromc.add(Calendar.MONTH, 1);
            }
            return count;
        }
    }

    /**
     * 月数加算を行います。
     *
     * @param date
     *            日付(yyyyMMdd or yyyy/MM/dd)
     * @param addMonths
     *            加算月数
     * @return "yyyyMMdd"で月数加算した日付
     */
    public static String addMonth(final String date, final int addMonths) {

        // YYYY/MM/DDで指定された場合に区切り文字を削除
        String tmp_date = StringUtil.removeString(date, "/");
        // Input that isn't eight characters after removing '/' comes back unchanged.
        if (tmp_date.trim().length() != 8) {
            return date;
        }

        Calendar cal = getCalendar(Integer.parseInt(tmp_date));
        // Calendar.add on MONTH clamps the day to the target month's length: "20240131" plus 1
        // gives "20240229", and negative values go backwards.
        cal.add(Calendar.MONTH, addMonths);
        return format(cal.getTime(), "yyyyMMdd");
    }

    /**
     * システムの現在日付と時刻を返します。
     *
     * @return システムの現在日付と時刻を返します。インデックス "0"の場合YYYYmmDDの形式で日付を返します、但しインデックス"1"の場合はHHmmssの形式で時刻を返します。
     */
    public static BigDecimal[] getNow() {
        BigDecimal ymd;
        BigDecimal hms;

        // Both values come from one Calendar instant, so the date and the time belong to the same
        // moment; the formatted digits are passed to StringUtil.toBigDecimal.
        Calendar now = Calendar.getInstance();

        ymd = StringUtil.toBigDecimal(format(now.getTime(), "yyyyMMdd"));
        hms = StringUtil.toBigDecimal(format(now.getTime(), "HHmmss"));

        BigDecimal[] ret = { ymd, hms };

        return ret;
    }
}
