/*
 * Each test calls a parser's public fetch method, then checks the values the parser exposes,
 * including what it reports when nothing matches.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content parsers, each from its public call, against the content server stand-in (stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
public class ContentParsersTest {

	@Test
	public void searchParserCountsTheHitsPerVolume() {
		BibleSearchParser p = new BibleSearchParser();
		assertTrue(p.GetBibleData(2, "in the beginning"));
		String counts = "";
		for (BibleSearchData d : p.GetBibleSearchData())
			counts += d.volumeIdx + ":" + d.searchCount + " ";
		// Counts are listed as volume:hits in result order; a query with no hits still returns
		// true but leaves the list empty.
		assertEquals("1:1 43:2 ", counts);
		assertTrue(p.GetBibleData(2, "Jerusalem"));
		assertEquals(0, p.GetBibleSearchData().size());
	}

	@Test
	public void bibleParserReadsTheChapterCountThenBothVersionsOfTheChapter() {
		BibleParser p = new BibleParser();
		assertTrue(p.GetBibleData(1, 2));
		assertEquals(2, p.GetCount());
		assertEquals("3 3", p.GetArrRevData().size() + " " + p.GetArrNivData().size());
		BibleData rev = p.GetArrRevData().get(0), niv = p.GetArrNivData().get(2);
		assertEquals("1 천지와 만물이 다 이루니라", rev.julIdx + " " + rev.julContent);
		assertEquals(3, niv.julIdx);
		assertTrue(niv.julContent.startsWith("And God blessed the seventh day"));
		p = new BibleParser();
		assertTrue(p.GetBibleData(99, 1));
		// Volume 99 also returns true, with a count of zero and both lists empty.
		assertEquals("0 0 0", p.GetCount() + " " + p.GetArrRevData().size() + " " + p.GetArrNivData().size());
	}

	@Test
	public void sermonParserReadsTheTitleOfTheSelectedSermon() {
		assertEquals("소망의 닻", new SermonParser().GetSermonData(2));
		// An index with no sermon gives null instead of a title.
		assertNull(new SermonParser().GetSermonData(9));
	}
}
