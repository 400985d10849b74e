/*
 * Tests the Tools helpers: date strings and relative day labels, talk time, recording size, and
 * search-term highlighting.
 */
package com.alsavo.telemarket;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.alsavo.telemarket.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void datesAsListsAndFiltersShowThem() {
        // a Sunday of the last week of 2024: week-year 2025, afternoon
        long sunday = ms(LocalDateTime.of(2024, 12, 29, 15, 5));
        // The year expected is 2024, not the week-year 2025, so the formatting must use the
        // calendar year.
        assertEquals("2024-12-29 15:05", Tools.getDateToStringH(sunday));
        assertEquals("2024-12-29", Tools.getDateToString(sunday));
        LocalDate today = LocalDate.now();
        // The argument is a signed day offset: -1 gives yesterday and -30 gives 30 days back.
        assertEquals(today.minusDays(1).toString(), Tools.getYesterdayDate(-1));
        assertEquals(today.minusDays(30).toString(), Tools.getYesterdayDate(-30));
        // Times close to midnight test the day boundaries: today gives 今天, yesterday gives 昨天, and
        // older days give the full date.
        assertEquals("今天 00:10", Tools.formatDate(new Date(ms(today.atTime(0, 10)))));
        assertEquals("昨天 23:50", Tools.formatDate(new Date(ms(today.minusDays(1).atTime(23, 50)))));
        assertEquals(today.minusDays(2) + " 09:05", Tools.formatDate(new Date(ms(today.minusDays(2).atTime(9, 5)))));
    }

    @Test
    public void talkTimeAndRecordingSize() {
        // 125 seconds is 2 minutes 5 seconds, and sToM gives seconds alone under 60; 605 is
        // 10×60+5.
        assertEquals("02:05", Tools.format(125));
        assertEquals("59秒", Tools.sToM(59));
        assertEquals("1分0秒", Tools.sToM(60));
        assertEquals("10分5秒", Tools.sToM(605));
        // 1536 KB divided by 1024 gives 1.5, shown with two decimals.
        assertEquals("1.50MB", Tools.kbToMb(1536));
    }

    @Test
    public void searchHighlightMarksEveryMatch() {
        SpannableString s = Tools.matcherSearchTitle(0xFFFF0000, "(13813800138)", "138");
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(3, spans.length);
        // In "(13813800138)" the three matches cover [1,4), [4,7) and [9,12).
        int[] starts = {1, 4, 9};
        for (int i = 0; i < spans.length; i++) {
            assertEquals(starts[i], s.getSpanStart(spans[i]));
            assertEquals(starts[i] + 3, s.getSpanEnd(spans[i]));
            assertEquals(0xFFFF0000, spans[i].getForegroundColor());
        }
        // An empty keyword gives no spans, and a null text gives an empty string.
        assertEquals(0, Tools.matcherSearchTitle(0xFFFF0000, "张伟", "").getSpans(0, 2, Object.class).length);
        assertEquals("", Tools.matcherSearchTitle(0xFFFF0000, null, "1").toString());
    }

    /**
     * Reads the local time in the default time zone.
     */
    private static long ms(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
